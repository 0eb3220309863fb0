/*
 * Supplies the shared RESTManClient to subclasses through field injection; the getter returns
 * whatever the injector set.
 */
package com.ca.gateway.rest.api.resource;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

/**
 * Shared behaviours for all Gateway API Resources
 */
public abstract class APIResourceImpl implements APIResource {

    @Inject
    private RESTManClient restManClient;

    @Override
    @NotNull
    public RESTManClient getRestManClient() {
        return restManClient;
    }
}
