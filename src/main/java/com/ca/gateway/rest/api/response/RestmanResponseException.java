package com.ca.gateway.rest.api.response;

import javax.ws.rs.core.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Runtime exception thrown for a response of the Gateway with an error status; the response is kept for the caller.
 */
public class RestmanResponseException extends RuntimeException {

    static final long serialVersionUID = 1L;

    private final transient Response response;

    public RestmanResponseException(@NotNull final Response response) {
        super("The Gateway responded with status " + response.getStatus());
        this.response = response;
    }

    @NotNull
    public Response getResponse() {
        return response;
    }
}
