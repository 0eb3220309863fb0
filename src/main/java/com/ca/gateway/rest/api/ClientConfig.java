package com.ca.gateway.rest.api;

import java.net.URI;

import javax.ws.rs.client.Client;

/**
 * The connection of a client to a Gateway: the host of its REST management API and the JAX-RS client that reaches it.
 * A caller hands its own subclass to {@link com.ca.gateway.rest.api.resource.RESTManClientFactory#buildRESTMANClient(ClientConfig)}.
 */
public abstract class ClientConfig {

    /**
     * @return the host, as a string.
     */
    public abstract String getHostString();

    /**
     * @return the URI below which the REST management API lies.
     */
    public abstract URI getHost();

    /**
     * @return the client that sends the requests.
     */
    public abstract Client getClient();

    /**
     * @return a configuration without host or client.
     */
    public static ClientConfig getNoConnectionConfig() {
        return new UnconfiguredClientConfig();
    }
}
