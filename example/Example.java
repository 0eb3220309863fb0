/*
 * Builds a JAX-RS client that signs each request with the user and password from the second and
 * third arguments and can send multipart bodies. It then wraps that client and the host URI from
 * the first argument in an anonymous ClientConfig, and asks the factory for a RESTManClient built
 * on it. The folder resource of that client lists the items, and each reference is printed as its
 * id and name on its own line.
 */
import com.ca.gateway.rest.APIApplication;
import com.ca.gateway.rest.api.BasicAuthRequestFilter;
import com.ca.gateway.rest.api.ClientConfig;
import com.ca.gateway.rest.api.FolderType;
import com.ca.gateway.rest.api.ItemReferenceType;
import com.ca.gateway.rest.api.resource.ApiEntityResource;
import com.ca.gateway.rest.api.resource.RESTManClient;
import com.ca.gateway.rest.api.resource.RESTManClientFactory;

import java.net.URI;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import org.glassfish.jersey.media.multipart.MultiPartFeature;

/**
 * A caller's part: connects to the Gateway whose REST management API lies at the URI given on the command line,
 * as the user given after it, and lists the Gateway's folders.
 */
public class Example {

    public static void main(String[] args) {
        // Fewer than three arguments ends the program with an ArrayIndexOutOfBoundsException, and
        // a first argument that is not URI syntax ends it with an IllegalArgumentException, before
        // any connection is made.
        final URI host = URI.create(args[0]);
        RESTManClientFactory factory = new APIApplication().getRESTManClientFactory();
        final Client client = ClientBuilder.newClient()
                .register(new BasicAuthRequestFilter(args[1], args[2].toCharArray()))
                .register(MultiPartFeature.class);
        // The getters return the values captured above, so each call yields the same host and
        // client.
        ClientConfig config = new ClientConfig() {
            @Override
            public String getHostString() {
                return host.toString();
            }

            @Override
            public URI getHost() {
                return host;
            }

            @Override
            public Client getClient() {
                return client;
            }
        };
        RESTManClient restman = factory.buildRESTMANClient(config);
        ApiEntityResource<FolderType> folders = restman.getApiEntityResource(FolderType.class);
        for (ItemReferenceType folder : folders.listItems(null).getItem()) {
            System.out.println(folder.getId() + " " + folder.getName());
        }
    }
}
