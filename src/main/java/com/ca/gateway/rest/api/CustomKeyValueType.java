package com.ca.gateway.rest.api;

/**
 * A custom key value of the Gateway.
 */
public class CustomKeyValueType extends ManagedObjectType {
}
