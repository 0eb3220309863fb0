/*
 * test compares case-sensitively against the item type read from the injected folder resource at
 * each call; a dependency whose type is null is rejected.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.DependencyMO;
import com.ca.gateway.rest.api.Predicate;

/**
 * Child filter of the palette tree: only folders have children.
 */
class PaletteChildFilter extends Predicate<DependencyMO> {

    private final FolderEntityResource folderResource;

    PaletteChildFilter(FolderEntityResource folderResource) {
        this.folderResource = folderResource;
    }

    @Override
    public boolean test(DependencyMO dependency) {
        return folderResource.getEntityItemType().equals(dependency.getType());
    }
}
