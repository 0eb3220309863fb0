package com.ca.gateway.rest.api;

/**
 * A security zone of the Gateway.
 */
public class SecurityZoneType extends ManagedObjectType {
}
