package com.ca.gateway.rest.api;

/**
 * A solution kit installed on the Gateway.
 */
public class SolutionKitType extends ManagedObjectType {
}
