package com.ca.gateway.rest.api;

/**
 * An identity provider of the Gateway.
 */
public class IdentityProviderType extends ManagedObjectType {
}
