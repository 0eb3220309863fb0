package com.ca.gateway.rest.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Base of the Gateway's managed objects. The content that a subclass does not name is kept as it was read,
 * so that an object read from the Gateway is written back whole.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class ManagedObjectType {

    @XmlAttribute(name = "id")
    protected String id;

    @XmlAnyElement
    protected List<Element> content = new ArrayList<>();

    @XmlAnyAttribute
    protected Map<QName, String> otherAttributes = new HashMap<>();

    public String getId() {
        return id;
    }
}
