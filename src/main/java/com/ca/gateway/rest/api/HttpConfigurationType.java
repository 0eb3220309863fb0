package com.ca.gateway.rest.api;

/**
 * An HTTP configuration of the Gateway.
 */
public class HttpConfigurationType extends ManagedObjectType {
}
