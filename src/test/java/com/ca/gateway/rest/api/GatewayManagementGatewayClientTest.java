/*
 * Exercises the generated Gateway client classes and BundleResource against an in-process HTTP
 * server. Each test sets answer, makes a call and asserts on what the handler recorded: the
 * method, path and sorted query in request, plus contentType and body. startServer and stopServer
 * bracket every test, so each test gets a fresh server on a fresh port.
 */
package com.ca.gateway.rest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ca.gateway.rest.api.resource.RESTManClient;
import com.ca.gateway.rest.api.resource.impl.BundleResource;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBContext;
import javax.xml.transform.stream.StreamSource;

import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.media.multipart.file.StreamDataBodyPart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Sends the client's requests to a small HTTP server on 127.0.0.1, which records each request and answers with
 * the XML the test sets.
 */
public class GatewayManagementGatewayClientTest {

    private HttpServer server;
    private URI host;
    /**
     * MultiPartFeature must be registered for the client to send the multipart form data in the
     * solution kit test.
     */
    private final Client client = ClientBuilder.newClient().register(MultiPartFeature.class);
    /**
     * The body the handler answers with; when it is empty, the handler sends a response with no
     * body.
     */
    private String answer = "";
    /**
     * Set by each request the handler sees, so it always holds only the most recent call.
     */
    private String request;
    private String contentType;
    private String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::record);
        server.start();
        // The /restman suffix becomes the base URI, which is why every asserted path starts with
        // /restman.
        host = URI.create("http://127.0.0.1:" + server.getAddress().getPort() + "/restman");
    }

    @After
    public void stopServer() {
        server.stop(0);
        // JUnit makes a new test instance per test, so each test's client is closed once here.
        client.close();
    }

    private void record(HttpExchange exchange) throws java.io.IOException {
        // Parameters are sorted as raw strings so the asserts do not depend on the order the
        // client writes them; for example ?b=2&a=1 is recorded as ?a=1&b=2, and repeated names end
        // up in value order, such as serviceIds=s1 before serviceIds=s2.
        String[] params = exchange.getRequestURI().getQuery() == null ? new String[0] : exchange.getRequestURI().getQuery().split("&");
        Arrays.sort(params);
        request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + (params.length == 0 ? "" : "?" + String.join("&", params));
        contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        // The body is read to its end before answering, so the request is fully consumed even when
        // the test ignores it.
        for (int b; (b = in.read()) != -1; ) {
            received.write(b);
        }
        body = received.toString("UTF-8");
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        // A length of -1 tells HttpServer that no body follows, whereas 0 would mean a chunked
        // body of unknown length.
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        // Closing the response body stream completes the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Unmarshalling with a declared type accepts any root element name, so the XML needs no root
     * mapping in ObjectFactory.
     */
    private static <T> T read(Class<T> type, String xml) throws Exception {
        return JAXBContext.newInstance(ObjectFactory.class).createUnmarshaller()
                .unmarshal(new StreamSource(new StringReader(xml)), type).getValue();
    }

    @Test
    public void bundleResourceExportsTheSelectedItems() {
        answer = "<Item><Name>export</Name><Type>BUNDLE</Type><Resource><Bundle><References/></Bundle></Resource></Item>";
        // The dynamic proxy answers getHost with the server URI and any other method with the
        // Jersey client, whatever that method declares.
        RESTManClient restman = (RESTManClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {RESTManClient.class}, (proxy, m, args) -> m.getName().equals("getHost") ? host : client);
        // A bare context holding only BundleResource and the proxy under the name restManClient,
        // so no other resources are scanned.
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.getBeanFactory().registerSingleton("restManClient", restman);
        context.register(BundleResource.class);
        context.refresh();

        // The expected string below lists parameters in sorted order, as record writes them, not
        // in argument order.
        ItemReferenceType bundle = context.getBean(BundleResource.class).getBundle(DefaultAction.NewOrUpdate, null,
                Arrays.asList("s1", "s2"), Collections.singletonList("p1"), Collections.singletonList("f1"),
                true, false, true, false, "q", true, false, false, false, true);

        assertEquals("GET /restman/bundle?defaultAction=NewOrUpdate&exportAssertionAccess=false&exportDependencies=true"
                + "&exportKeys=false&exportTrustedCerts=true&folderIds=f1&policySelectNamesForExport=p1&privateKeys=true"
                + "&queryValue=q&serviceIds=s1&serviceIds=s2&ssgActiveConnectors=true", request);
        assertEquals("BUNDLE", bundle.getType());
        // The bundle arrives as the first JAXB element in the item's resource list.
        Object value = bundle.getResource().getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().get(0).getValue();
        assertTrue(value instanceof Bundle);
        context.close();
    }

    @Test
    public void aBundleIsImportedWhole() throws Exception {
        Bundle bundle = read(Bundle.class, "<Bundle><References><Item><Id>1</Id></Item></References></Bundle>");

        // The three null arguments add no parameter, as the asserted query holds only
        // overwriteModels and targetFolder.
        Response response = GatewayManagementGatewayClient.iP10Bundle(client, host).putXml(bundle, true, null, "f1", null);

        assertEquals(200, response.getStatus());
        assertEquals("PUT /restman/bundle?overwriteModels=true&targetFolder=f1", request);
        // contains leaves room for an XML prolog ahead of the marshalled element.
        assertTrue(body, body.contains("<Bundle><References><Item><Id>1</Id></Item></References></Bundle>"));
    }

    @Test
    public void folderRequestsReachTheFolders() {
        answer = "<Item><Type>DEPENDENCY</Type><Resource><DependencyList><Reference><Id>r</Id><Type>FOLDER</Type>"
                + "<Dependencies><Dependency><Name>apis</Name><Id>f1</Id><Type>FOLDER</Type></Dependency></Dependencies>"
                + "</Reference></DependencyList></Resource></Item>";

        // The folder id goes into the path, and -1 is sent as the heading parameter.
        ItemReferenceType deps = GatewayManagementGatewayClient.iP10Folders(client, host).idDependencies("r").getAsItemReferenceType(-1);

        assertEquals("GET /restman/folders/r/dependencies?heading=-1", request);
        // The dependency list is the first element of the item's resource and must be cast from
        // its JAXB value.
        DependencyListMO list = (DependencyListMO) deps.getResource().getActiveConnectorOrAssertionSecurityZoneOrTrustedCertificate().get(0).getValue();
        assertEquals("apis", list.getReference().getDependencies().getDependency().get(0).getName());

        // The server keeps answering with whatever answer holds, so it is reset before the second
        // call.
        answer = "<List><Item><Name>apis</Name><Id>f1</Id></Item><Item><Name>apis</Name><Id>f2</Id></Item></List>";
        // Only the name list is non-null, so folderName is the only parameter sent.
        List<ItemReferenceType> folders = GatewayManagementGatewayClient.iP10Folders(client, host)
                .getAsItemsListReferenceType(null, null, Arrays.asList("apis"), null, null).getItem();

        assertEquals("GET /restman/folders?folderName=apis", request);
        // Both items share the name apis; the list keeps the server's order, so the second one is
        // f2.
        assertEquals("f2", folders.get(1).getId());
    }

    @Test
    public void aFolderIsCreatedFromItsElement() throws Exception {
        // Single-quoted attributes in the input are written back with double quotes, which the
        // assertion below expects.
        FolderType folder = read(FolderType.class, "<Folder folderId='root'><Name>apis</Name></Folder>");

        GatewayManagementGatewayClient.iP10Folders(client, host).postXml(folder);

        assertEquals("POST /restman/folders", request);
        assertTrue(body, body.contains("<Folder folderId=\"root\"><Name>apis</Name></Folder>"));
    }

    @Test
    public void solutionKitsAreSentAsFormDataAndUninstalledById() {
        FormDataMultiPart multiPart = new FormDataMultiPart();
        multiPart.bodyPart(new StreamDataBodyPart("kit", new ByteArrayInputStream("KIT".getBytes(StandardCharsets.UTF_8))));

        // k1 becomes the oid parameter, and the multipart entity is sent as form data.
        Response upgraded = GatewayManagementGatewayClient.iP10SolutionKitManagers(client, host).postMultipartFormData(multiPart, "k1", Response.class);

        assertEquals(200, upgraded.getStatus());
        assertEquals("POST /restman/solutionKitManagers?oid=k1", request);
        // Checked with startsWith because the header also carries a boundary parameter.
        assertTrue(contentType, contentType.startsWith("multipart/form-data"));
        assertTrue(body, body.contains("name=\"kit\"") && body.contains("KIT"));

        // The two mappings become repeated parameters; after sorting, mappings appears before
        // skGuid.
        GatewayManagementGatewayClient.iP10SolutionKitManagers(client, host).delete("k1", Arrays.asList("a", "b"));

        assertEquals("DELETE /restman/solutionKitManagers?mappings=a&mappings=b&skGuid=k1", request);
    }
}
