package com.ca.gateway.rest.api;

/**
 * A sample message of the Gateway.
 */
public class SampleMessageType extends ManagedObjectType {
}
