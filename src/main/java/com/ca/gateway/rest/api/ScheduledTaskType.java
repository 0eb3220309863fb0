package com.ca.gateway.rest.api;

/**
 * A scheduled task of the Gateway.
 */
public class ScheduledTaskType extends ManagedObjectType {
}
