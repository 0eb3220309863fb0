package com.ca.gateway.rest.api;

/**
 * An encapsulated assertion of the Gateway.
 */
public class EncapsulatedAssertionType extends ManagedObjectType {
}
