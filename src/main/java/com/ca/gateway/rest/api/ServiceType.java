/*
 * Models a Gateway service as a managed object that carries one nested detail object, mapped to
 * the ServiceDetail XML element.
 */
package com.ca.gateway.rest.api;

import javax.xml.bind.annotation.XmlElement;

/**
 * A service of the Gateway.
 */
public class ServiceType extends ManagedObjectType {

    @XmlElement(name = "ServiceDetail")
    protected ServiceDetailType serviceDetail;

    public ServiceDetailType getServiceDetail() {
        return serviceDetail;
    }
}
