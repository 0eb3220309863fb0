package com.ca.gateway.rest.api;

import javax.xml.bind.annotation.XmlElement;

/**
 * The result of a dependency search: the item searched from, and every item found with its own dependencies.
 */
public class DependencyListMO extends ManagedObjectType {

    @XmlElement(name = "Reference")
    protected DependencyMO reference;

    @XmlElement(name = "Dependencies")
    protected DependencyMO.Dependencies dependencies;

    public DependencyMO getReference() {
        return reference;
    }

    public DependencyMO.Dependencies getDependencies() {
        return dependencies;
    }
}
