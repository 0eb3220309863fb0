package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.DependencyMO;
import com.ca.gateway.rest.api.Predicate;

/**
 * Child filter of the palette tree: only folders have children.
 */
class b extends Predicate<DependencyMO> {

    private final FolderEntityResource folderResource;

    b(FolderEntityResource folderResource) {
        this.folderResource = folderResource;
    }

    @Override
    public boolean test(DependencyMO dependency) {
        return folderResource.getEntityItemType().equals(dependency.getType());
    }
}
