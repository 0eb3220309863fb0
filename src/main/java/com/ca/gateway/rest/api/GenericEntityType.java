package com.ca.gateway.rest.api;

/**
 * A generic entity of the Gateway.
 */
public class GenericEntityType extends ManagedObjectType {
}
