package com.ca.gateway.rest.api;

/**
 * A private key of the Gateway.
 */
public class PrivateKeyType extends ManagedObjectType {
}
