package com.ca.gateway.rest.api;

/**
 * An interface tag of the Gateway.
 */
public class InterfaceTagType extends ManagedObjectType {
}
