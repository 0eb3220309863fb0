/*
 * Gives each Gateway API resource access to the client that makes its calls.
 */
package com.ca.gateway.rest.api.resource;

import org.jetbrains.annotations.NotNull;

public interface APIResource {

    @NotNull
    RESTManClient getRestManClient();
}
