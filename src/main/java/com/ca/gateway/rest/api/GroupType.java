package com.ca.gateway.rest.api;

/**
 * A group of an identity provider.
 */
public class GroupType extends ManagedObjectType {
}
