package com.ca.gateway.rest.api.resource;

import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.jetbrains.annotations.NotNull;

/**
 * An API Response from the Gateway.
 */
public class RESTManResponse  {

    private final String body;
    private final int status;
    private final String statusMessage;
    private final MultivaluedMap<String, String> headers;

    public RESTManResponse(@NotNull Response response) {
        this.body = response.readEntity(String.class);
        this.status = response.getStatus();
        this.statusMessage = response.getStatusInfo() != null? response.getStatusInfo().getReasonPhrase(): "";
        this.headers = response.getStringHeaders();
    }

    @NotNull
    public String getBody() {
        return body;
    }

    /**
     * The HTTP Status code
     *
     * @return The status code similar to an HTTP Status code.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Read from the Response Status.
     *
     * @return The reason phrase of the response status, or an empty string.
     */
    @NotNull
    public String getStatusMessage() {
        return statusMessage;
    }

    @NotNull
    public MultivaluedMap<String, String> getHeaders() {
        return headers;
    }

}
