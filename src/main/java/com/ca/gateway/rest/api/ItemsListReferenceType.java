/*
 * Holds the Item elements of a listing response as a list that JAXB fills field by field.
 */
package com.ca.gateway.rest.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of item references, as the Gateway returns for a listing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemsListReferenceType")
public class ItemsListReferenceType {

    @XmlElement(name = "Item")
    protected List<ItemReferenceType> item;

    /**
     * Returns a new empty list, kept for later calls, when no Item element was read, so a listing
     * with no items loops zero times.
     */
    public List<ItemReferenceType> getItem() {
        if (item == null) {
            item = new ArrayList<>();
        }
        return item;
    }
}
