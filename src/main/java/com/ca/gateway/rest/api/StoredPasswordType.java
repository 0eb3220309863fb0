package com.ca.gateway.rest.api;

/**
 * A stored password of the Gateway.
 */
public class StoredPasswordType extends ManagedObjectType {
}
