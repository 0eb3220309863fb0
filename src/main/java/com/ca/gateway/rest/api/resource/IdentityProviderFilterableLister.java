package com.ca.gateway.rest.api.resource;

import com.ca.gateway.rest.api.ItemsListReferenceType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lists items that belong to an identity provider.
 */
public interface IdentityProviderFilterableLister {
    /**
     * List all the items of a certain type.
     *
     * @param identityProviderId the ID of the identity provider to list associated entities from.
     * @param query              the query to find certain entity types.
     * @return An ItemsListReferenceType, the container of a list of ItemReferenceTypes
     */
    @NotNull
    ItemsListReferenceType listItems(@NotNull String identityProviderId, @Nullable String query);
}
