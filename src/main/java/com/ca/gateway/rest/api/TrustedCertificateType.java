package com.ca.gateway.rest.api;

/**
 * A trusted certificate of the Gateway.
 */
public class TrustedCertificateType extends ManagedObjectType {
}
