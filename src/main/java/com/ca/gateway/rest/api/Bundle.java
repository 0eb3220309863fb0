package com.ca.gateway.rest.api;

/**
 * A bundle of Gateway items with their mappings, as exported and imported.
 */
public class Bundle extends ManagedObjectType {
}
