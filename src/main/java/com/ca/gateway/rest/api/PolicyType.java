/*
 * Adds the PolicyDetail child element to the managed object, read into its own detail object.
 */
package com.ca.gateway.rest.api;

import javax.xml.bind.annotation.XmlElement;

/**
 * A policy of the Gateway.
 */
public class PolicyType extends ManagedObjectType {

    @XmlElement(name = "PolicyDetail")
    protected PolicyDetailType policyDetail;

    public PolicyDetailType getPolicyDetail() {
        return policyDetail;
    }
}
