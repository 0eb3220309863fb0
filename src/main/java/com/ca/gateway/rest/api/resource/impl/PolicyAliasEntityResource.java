/*
 * Binds policy aliases to the policyAliases path and the POLICY_ALIAS item type, supplying the
 * item type, JAXB wrapping, entity class and path that ApiEntityResourceImpl asks for.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.PolicyAliasType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class PolicyAliasEntityResource extends ApiEntityResourceImpl<PolicyAliasType> {

    private static final String resourcePath = "policyAliases";
    /**
     * Public and static so PaletteParentFilter can list policy aliases among palette entries
     * without an instance.
     */
    public static String itemType = "POLICY_ALIAS";

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @NotNull
    @Override
    protected JAXBElement toElement(@NotNull PolicyAliasType managedObject) {
        // Wraps the alias in the element the object factory makes for a policy alias.
        return getObjectFactory().createPolicyAlias(managedObject);
    }

    @Override
    @NotNull
    public Class<PolicyAliasType> getManagedObjectType() {
        return PolicyAliasType.class;
    }

    @NotNull
    @Override
    protected String getResourcePath() {
        return resourcePath;
    }
}
