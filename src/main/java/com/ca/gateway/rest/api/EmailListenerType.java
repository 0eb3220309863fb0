package com.ca.gateway.rest.api;

/**
 * An email listener of the Gateway.
 */
public class EmailListenerType extends ManagedObjectType {
}
