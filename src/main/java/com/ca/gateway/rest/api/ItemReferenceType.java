package com.ca.gateway.rest.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A reference to an item of the Gateway: its name, id and item type, and the resource that holds the item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemReferenceType")
public class ItemReferenceType {

    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Id")
    protected String id;

    @XmlElement(name = "Type")
    protected String type;

    @XmlElement(name = "Resource")
    protected Resource resource;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    /**
     * The boxed managed objects of a reference, each as the element the {@link ObjectFactory} declares for it.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Resource {

        @XmlAnyElement(lax = true)
        protected List<JAXBElement<? extends ManagedObjectType>> activeConnectorOrAssertionSecurityZoneOrTrustedCertificate;

        public List<JAXBElement<? extends ManagedObjectType>> getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate() {
            if (activeConnectorOrAssertionSecurityZoneOrTrustedCertificate == null) {
                activeConnectorOrAssertionSecurityZoneOrTrustedCertificate = new ArrayList<>();
            }
            return activeConnectorOrAssertionSecurityZoneOrTrustedCertificate;
        }
    }
}
