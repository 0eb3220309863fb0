package com.ca.gateway.rest.api;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * A folder of the Gateway; the folder id is that of its parent folder.
 */
public class FolderType extends ManagedObjectType {

    @XmlAttribute(name = "folderId")
    protected String folderId;

    public String getFolderId() {
        return folderId;
    }
}
