/*
 * Holds one node of a dependency tree as JAXB reads it from XML. Each item carries its name, id
 * and type string and, through the nested Dependencies wrapper, a list of further DependencyMO
 * nodes, so the tree nests as deep as the XML does.
 */
package com.ca.gateway.rest.api;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * An item of a dependency search: its name, id and item type, and the items it depends on.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DependencyMO {

    @XmlElement(name = "Name")
    protected String name;

    @XmlElement(name = "Id")
    protected String id;

    @XmlElement(name = "Type")
    protected String type;

    /**
     * Null when the XML has no Dependencies element, so a leaf and an item with an empty list
     * differ.
     */
    @XmlElement(name = "Dependencies")
    protected Dependencies dependencies;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Dependencies getDependencies() {
        return dependencies;
    }

    /**
     * The dependencies of an item.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Dependencies {

        @XmlElement(name = "Dependency")
        protected List<DependencyMO> dependency;

        /**
         * Creates the list on first access, so callers can add to it or loop over it without a
         * null check even when no Dependency element was read.
         */
        public List<DependencyMO> getDependency() {
            if (dependency == null) {
                dependency = new ArrayList<>();
            }
            return dependency;
        }
    }
}
