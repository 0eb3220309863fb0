/*
 * Binds JMS destination entities to the jmsDestinations path and the JMS_DESTINATION item type by
 * implementing the hooks that ApiEntityResourceImpl declares: item type, JAXB wrapping, entity
 * class and path.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.JMSDestinationType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class JmsDestinationEntityResource extends ApiEntityResourceImpl<JMSDestinationType> {

    private static final String resourcePath = "jmsDestinations";
    /**
     * Static and public, so it can be read without an instance; getEntityItemType returns whatever
     * value the field holds at the time of the call.
     */
    public static String itemType = "JMS_DESTINATION";

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @NotNull
    @Override
    protected JAXBElement toElement(@NotNull JMSDestinationType managedObject) {
        // Wraps the object in the element the object factory makes for a JMS destination.
        return getObjectFactory().createJMSDestination(managedObject);
    }

    @Override
    @NotNull
    public Class<JMSDestinationType> getManagedObjectType() {
        return JMSDestinationType.class;
    }

    @NotNull
    @Override
    protected String getResourcePath() {
        return resourcePath;
    }
}
