package com.ca.gateway.rest.api;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * An alias of a policy, in the folder of the given folder id.
 */
public class PolicyAliasType extends ManagedObjectType {

    @XmlAttribute(name = "folderId")
    protected String folderId;

    public String getFolderId() {
        return folderId;
    }
}
