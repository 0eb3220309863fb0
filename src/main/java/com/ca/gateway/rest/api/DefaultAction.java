package com.ca.gateway.rest.api;

/**
 * The action a bundle's mappings take by default when the bundle is imported: use the existing item or create it,
 * or update the existing item or create it.
 */
public enum DefaultAction {
    NewOrExisting,
    NewOrUpdate
}
