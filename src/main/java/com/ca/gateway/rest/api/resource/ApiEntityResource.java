package com.ca.gateway.rest.api.resource;

import com.ca.gateway.rest.api.ItemReferenceType;
import com.ca.gateway.rest.api.ItemsListReferenceType;
import com.ca.gateway.rest.api.ManagedObjectType;
import com.ca.gateway.rest.api.ObjectFactory;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base interface for Gateway API Resources
 *
 * @param <T> The entity type
 */
public interface ApiEntityResource<T extends ManagedObjectType> extends APIResource {

    /**
     * The Api EntityResource Type
     *
     * @return the API Entity type.
     */
    @NotNull
    String getEntityItemType();

    /**
     * Box the object held by a reference.
     *
     * @param referenceType The reference type.
     * @return the boxed object.
     */
    @NotNull
    JAXBElement toElement(@NotNull ItemReferenceType referenceType);

    /**
     * Wrap a managed object in an item reference.
     *
     * @param object The managed object to box
     * @return An item reference type wrapper for the managed object.
     */
    @NotNull
    ItemReferenceType objectToItem(@NotNull T object);

    /**
     * A non nullable ObjectFactory getter for internal usage
     *
     * @return the object factory associated to this ApiEntityResource
     */
    @NotNull
    ObjectFactory getObjectFactory();

    /**
     * List all the Api Entity items.
     *
     * @param query The query string
     * @return an ItemListReference object
     */
    @NotNull
    ItemsListReferenceType listItems(
            @Nullable final String query
    );

    /**
     * The managed object class this resource handles.
     *
     * @return the class of the objects that this resource boxes.
     */
    @NotNull
    Class<T> getManagedObjectType();

    /**
     * Get the XPath expression to find the resource's name in an XML Object.
     *
     * @return an XPath Expression
     */
    @NotNull
    String getNameXpath();

    /**
     * Whether or not the resource is associated with a name node.
     *
     * @return True or False.
     */
    @NotNull
    boolean hasNameNode();
}
