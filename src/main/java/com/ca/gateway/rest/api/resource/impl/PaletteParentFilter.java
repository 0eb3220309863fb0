/*
 * Collects the five accepted item types once, in the constructor, and test checks membership by
 * exact, case-sensitive string match.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.DependencyMO;
import com.ca.gateway.rest.api.Predicate;

import java.util.Arrays;
import java.util.List;

/**
 * Parent filter of the palette tree: keeps folders, services, policies, service aliases and policy aliases.
 */
class PaletteParentFilter extends Predicate<DependencyMO> {

    private final List<String> paletteTypes;

    PaletteParentFilter(FolderEntityResource folderResource) {
        // The static itemType fields are read only here, so a later change to them is not seen; a
        // dependency whose type is null is never accepted.
        this.paletteTypes = Arrays.asList(folderResource.getEntityItemType(), ServiceEntityResource.itemType,
                PolicyEntityResource.itemType, ServiceAliasEntityResource.itemType, PolicyAliasEntityResource.itemType);
    }

    @Override
    public boolean test(DependencyMO dependency) {
        return paletteTypes.contains(dependency.getType());
    }
}
