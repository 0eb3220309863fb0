package com.ca.gateway.rest.api;

/**
 * The access settings of an assertion, such as its security zone.
 */
public class AssertionAccessType extends ManagedObjectType {
}
