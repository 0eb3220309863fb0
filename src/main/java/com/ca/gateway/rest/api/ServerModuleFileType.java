package com.ca.gateway.rest.api;

/**
 * A server module file of the Gateway.
 */
public class ServerModuleFileType extends ManagedObjectType {
}
