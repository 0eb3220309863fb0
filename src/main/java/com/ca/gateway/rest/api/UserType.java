package com.ca.gateway.rest.api;

/**
 * A user of an identity provider.
 */
public class UserType extends ManagedObjectType {
}
