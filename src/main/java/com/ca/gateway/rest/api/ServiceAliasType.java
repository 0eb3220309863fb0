package com.ca.gateway.rest.api;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * An alias of a service, in the folder of the given folder id.
 */
public class ServiceAliasType extends ManagedObjectType {

    @XmlAttribute(name = "folderId")
    protected String folderId;

    public String getFolderId() {
        return folderId;
    }
}
