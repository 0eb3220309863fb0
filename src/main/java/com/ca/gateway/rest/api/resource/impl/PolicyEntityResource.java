/*
 * Binds policies to the policies path and the POLICY item type, supplying the item type, JAXB
 * wrapping, entity class and path that ApiEntityResourceImpl requires.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.PolicyType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class PolicyEntityResource extends ApiEntityResourceImpl<PolicyType> {

    private static final String resourcePath = "policies";
    /**
     * Public and static so PaletteParentFilter can list policies among the palette types without
     * an instance.
     */
    public static String itemType = "POLICY";

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @NotNull
    @Override
    protected JAXBElement toElement(@NotNull PolicyType managedObject) {
        // Wraps the policy in the element the object factory makes for a policy.
        return getObjectFactory().createPolicy(managedObject);
    }

    @Override
    @NotNull
    public Class<PolicyType> getManagedObjectType() {
        return PolicyType.class;
    }

    @NotNull
    @Override
    protected String getResourcePath() {
        return resourcePath;
    }
}
