package com.ca.gateway.rest.api;

/**
 * A JMS destination of the Gateway.
 */
public class JMSDestinationType extends ManagedObjectType {
}
