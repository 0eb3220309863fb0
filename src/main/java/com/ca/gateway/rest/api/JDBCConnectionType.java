package com.ca.gateway.rest.api;

/**
 * A JDBC connection of the Gateway.
 */
public class JDBCConnectionType extends ManagedObjectType {
}
