package com.ca.gateway.rest.api;

/**
 * A Cassandra connection of the Gateway.
 */
public class CassandraConnectionType extends ManagedObjectType {
}
