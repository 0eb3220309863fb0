package com.ca.gateway.rest.api;

/**
 * Runtime exception carrying a message and the {@link java.lang.Exception exception} that caused it.
 */
public class ClientException extends RuntimeException {

    static final long serialVersionUID = 8427944589678803294L;

    /**
     * Deliver a message and {@link java.lang.Exception exception} together to the client.
     * @param message to the user as to what happened
     * @param exception the cause of this exception
     */
    public ClientException(final String message, final Exception exception) {
        super(message, exception);
    }
}
