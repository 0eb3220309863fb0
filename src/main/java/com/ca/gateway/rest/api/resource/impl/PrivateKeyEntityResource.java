/*
 * Binds private keys to the privateKeys path and the PRIVATE_KEY item type, supplying the item
 * type, JAXB wrapping, entity class and path that ApiEntityResourceImpl declares.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.PrivateKeyType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class PrivateKeyEntityResource extends ApiEntityResourceImpl<PrivateKeyType> {

    private static final String resourcePath = "privateKeys";
    public static String itemType = "PRIVATE_KEY";

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @NotNull
    @Override
    protected JAXBElement toElement(@NotNull PrivateKeyType managedObject) {
        // Wraps the key in the element the object factory makes for a private key, used whenever
        // the object is written.
        return getObjectFactory().createPrivateKey(managedObject);
    }

    @Override
    @NotNull
    public Class<PrivateKeyType> getManagedObjectType() {
        return PrivateKeyType.class;
    }

    @NotNull
    @Override
    protected String getResourcePath() {
        return resourcePath;
    }
}
