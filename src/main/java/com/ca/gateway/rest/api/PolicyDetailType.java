package com.ca.gateway.rest.api;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * The details of a policy, among them the id of its folder.
 */
public class PolicyDetailType extends ManagedObjectType {

    @XmlAttribute(name = "folderId")
    protected String folderId;

    public String getFolderId() {
        return folderId;
    }
}
