package com.ca.gateway.rest.api;

/**
 * An active connector of the Gateway.
 */
public class ActiveConnector extends ManagedObjectType {
}
