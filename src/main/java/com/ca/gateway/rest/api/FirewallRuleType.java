package com.ca.gateway.rest.api;

/**
 * A firewall rule of the Gateway.
 */
public class FirewallRuleType extends ManagedObjectType {
}
