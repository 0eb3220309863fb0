/*
 * Serves users at the users path with item type USER. It extends the identity-provider-filterable
 * base rather than ApiEntityResourceImpl and also declares ApiEntityResource<UserType> itself, so
 * the client finds it by UserType.class or by the item type name.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.UserType;
import com.ca.gateway.rest.api.resource.ApiEntityResource;
import com.ca.gateway.rest.api.resource.IdentityProviderFilterableLister;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class UserEntityResource extends IdentityProviderFilterableEntityResourceImpl<UserType> implements IdentityProviderFilterableLister, ApiEntityResource<UserType>
{
    public static String itemType = "USER";

    private static final String resourcePath = "users";

    @Override
    @NotNull
    public String getEntityItemType()
    {
        return itemType;
    }

    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull UserType mo)
    {
        // Wraps the user in the element the object factory makes for a user.
        return getObjectFactory().createUser( mo );
    }

    @Override
    @NotNull
    public Class<UserType> getManagedObjectType()
    {
        return UserType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath()
    {
        return resourcePath;
    }
}
