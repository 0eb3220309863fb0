package com.ca.gateway.rest.api;

/**
 * The audit configuration of the Gateway.
 */
public class AuditConfigurationType extends ManagedObjectType {
}
