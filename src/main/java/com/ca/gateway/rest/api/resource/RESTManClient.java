package com.ca.gateway.rest.api.resource;

import com.ca.gateway.rest.api.ManagedObjectType;

import java.net.URI;
import java.util.List;

import javax.ws.rs.client.Client;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A vertical client to the Gateway.
 */
public interface RESTManClient {
    @NotNull
    Client getClient();

    @NotNull
    URI getHost();

    /**
     * Method to get any Gateway Entity by Class.
     *
     * @param objectClass     the class that can be de-boxed down to the server object.
     * @param <EntityType>    the server object type.
     * @param <ResourceClass> the entity resource class.
     * @return an ApiEntityResource to call the Api with.
     */
    @NotNull
    <EntityType extends ManagedObjectType, ResourceClass extends ApiEntityResource<EntityType>> ResourceClass getApiEntityResource(@NotNull Class<EntityType> objectClass);

    /**
     * Method to get any Gateway Entity by item type name.
     *
     * @param resourceTypeName the item type name
     * @param <EntityType>     the server object type.
     * @return an ApiEntityResource to call the ApI with, or null.
     */
    @Nullable
    <EntityType extends ManagedObjectType> ApiEntityResource<EntityType> getApiEntityResource(@NotNull String resourceTypeName);

    /**
     * Method to get a reference to any gateway resource.
     *
     * @param apiResourceClass the resource class.
     * @param <ResourceClass>  the resource class.
     * @return An API Instance that can make calls to the gateway API.
     */
    @NotNull
    <ResourceClass extends APIResource> ResourceClass getApiResource(@NotNull final Class<ResourceClass> apiResourceClass);

    /**
     * By Resource Item type find an entity resource.
     *
     * @param resourceTypeName The resource item type.
     * @return found resource
     */
    @NotNull
    <T extends ManagedObjectType> ApiEntityResource<T> getApiEntityResourceFromTypeName(@NotNull String resourceTypeName);

    /*
    * Get the item types of all the entity resources.
    * */
    List<String> getApiEntityResourcesItemTypes();

}
