package com.ca.gateway.rest.api;

/**
 * A cluster property of the Gateway.
 */
public class ClusterPropertyType extends ManagedObjectType {
}
