package com.ca.gateway.rest.api;

/**
 * A SiteMinder configuration of the Gateway.
 */
public class SiteMinderConfigurationType extends ManagedObjectType {
}
