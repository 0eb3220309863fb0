/*
 * Turns typed method calls into HTTP requests. The static factories pin a base WebTarget one path
 * segment below the host, and each resource object keeps that target and derives a new one per
 * call. Query parameters are appended through the private query helper in the order each method
 * lists them, and XML bodies are wrapped by the shared ObjectFactory so they carry their element
 * name. Replies are read as XML into the listed types, or returned as raw Responses for imports,
 * creations and deletions.
 */
package com.ca.gateway.rest.api;

import java.net.URI;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataMultiPart;

/**
 * The JAX-RS client of the Gateway's REST management API. Each resource sends its requests with the client it is
 * given, below the given host. Each argument goes into the request's path, query or body; a query parameter takes
 * the name its caller gives the argument, and is left out when the argument is null.
 */
public class GatewayManagementGatewayClient {

    /**
     * One registry serves every resource; its create methods only build JAXBElement wrappers and
     * keep no state between calls.
     */
    private static final ObjectFactory objectFactory = new ObjectFactory();

    /**
     * The target is the host with one bundle segment appended; filters registered on the client
     * apply to every request built from it.
     */
    public static IP10Bundle iP10Bundle(Client client, URI host) {
        return new IP10Bundle(client.target(host).path("bundle"));
    }

    public static IP10Folders iP10Folders(Client client, URI host) {
        return new IP10Folders(client.target(host).path("folders"));
    }

    public static IP10SolutionKitManagers iP10SolutionKitManagers(Client client, URI host) {
        return new IP10SolutionKitManagers(client.target(host).path("solutionKitManagers"));
    }

    /**
     * Adds a query parameter, once for each value of a collection.
     */
    private static WebTarget query(WebTarget target, String name, Object value) {
        // A collection becomes one parameter per element, in iteration order: a list of a and b
        // gives name=a&name=b. The instanceof test is false for null, so null falls through to the
        // next line.
        if (value instanceof Collection) {
            return target.queryParam(name, ((Collection<?>) value).toArray());
        }
        // Other values are sent through their string form, so a DefaultAction goes out as its
        // constant name and a Boolean as true or false. WebTarget is immutable, so callers must
        // keep the returned target.
        return value == null ? target : target.queryParam(name, value);
    }

    /**
     * The bundle of the Gateway: exported with a selection of items, imported with mappings.
     */
    public static class IP10Bundle {
        private final WebTarget target;

        private IP10Bundle(WebTarget target) {
            this.target = target;
        }

        /**
         * Exports a bundle. Its caller names three of the sixty-four filter lists; the others are sent under
         * their position among the lists.
         */
        public ItemReferenceType getAsItemReferenceType(DefaultAction defaultAction, Boolean enabledOnly,
                List<String> list1, List<String> list2, List<String> list3, List<String> list4,
                List<String> list5, List<String> list6, List<String> list7, List<String> list8,
                List<String> serviceIds, List<String> list10, List<String> list11, List<String> list12,
                List<String> list13, List<String> list14, List<String> list15, List<String> list16,
                List<String> folderIds, List<String> list18, List<String> list19, List<String> list20,
                List<String> policySelectNamesForExport, List<String> list22, List<String> list23, List<String> list24,
                List<String> list25, List<String> list26, List<String> list27, List<String> list28,
                List<String> list29, List<String> list30, List<String> list31, List<String> list32,
                List<String> list33, List<String> list34, List<String> list35, List<String> list36,
                List<String> list37, List<String> list38, List<String> list39, List<String> list40,
                List<String> list41, List<String> list42, List<String> list43, List<String> list44,
                List<String> list45, List<String> list46, List<String> list47, List<String> list48,
                List<String> list49, List<String> list50, List<String> list51, List<String> list52,
                List<String> list53, List<String> list54, List<String> list55, List<String> list56,
                List<String> list57, List<String> list58, List<String> list59, List<String> list60,
                List<String> list61, List<String> list62, List<String> list63, List<String> list64,
                boolean exportDependencies, boolean exportAssertionAccess, Boolean privateKeys,
                boolean exportTrustedCerts, boolean exportKeys, Boolean ldapProviders, Boolean jdbcConnections,
                Boolean smConfigs, Boolean ssgActiveConnectors, String queryValue) {
            // The array order must match LIST_NAMES: the value at index i goes out under
            // LIST_NAMES[i], so reordering either side sends a list under another name.
            final List<?>[] lists = {list1, list2, list3, list4, list5, list6, list7, list8,
                    serviceIds, list10, list11, list12, list13, list14, list15, list16,
                    folderIds, list18, list19, list20, policySelectNamesForExport, list22, list23, list24,
                    list25, list26, list27, list28, list29, list30, list31, list32,
                    list33, list34, list35, list36, list37, list38, list39, list40,
                    list41, list42, list43, list44, list45, list46, list47, list48,
                    list49, list50, list51, list52, list53, list54, list55, list56,
                    list57, list58, list59, list60, list61, list62, list63, list64};
            // defaultAction and enabledOnly come first in the query string, then the sixty-four
            // lists, then the flags, then queryValue.
            WebTarget request = query(query(target, "defaultAction", defaultAction), "enabledOnly", enabledOnly);
            for (int i = 0; i < lists.length; i++) {
                request = query(request, LIST_NAMES[i], lists[i]);
            }
            // exportDependencies, exportAssertionAccess, exportTrustedCerts and exportKeys are
            // primitive, so they are always sent, false included; the Boolean flags among these
            // lines are left out when null.
            request = query(request, "exportDependencies", exportDependencies);
            request = query(request, "exportAssertionAccess", exportAssertionAccess);
            request = query(request, "privateKeys", privateKeys);
            request = query(request, "exportTrustedCerts", exportTrustedCerts);
            request = query(request, "exportKeys", exportKeys);
            request = query(request, "ldapProviders", ldapProviders);
            request = query(request, "jdbcConnections", jdbcConnections);
            request = query(request, "smConfigs", smConfigs);
            request = query(request, "ssgActiveConnectors", ssgActiveConnectors);
            request = query(request, "queryValue", queryValue);
            // Asks for XML and reads the body into an ItemReferenceType; a non-success status
            // raises the JAX-RS exception for that status instead of returning.
            return request.request(MediaType.APPLICATION_XML).get(ItemReferenceType.class);
        }

        /**
         * Declared after the method that reads it, but as a static field it is filled when the
         * class loads, before any call.
         */
        private static final String[] LIST_NAMES = new String[64];

        static {
            // Default names run from list1 to list64, matching each parameter's one-based
            // position.
            for (int i = 0; i < LIST_NAMES.length; i++) {
                LIST_NAMES[i] = "list" + (i + 1);
            }
            // Three positions carry real names: index 8 is the ninth list, serviceIds; index 16 is
            // the seventeenth, folderIds; and index 20 is the twenty-first,
            // policySelectNamesForExport. At index 8 the loop's list9 is overwritten.
            LIST_NAMES[8] = "serviceIds";
            LIST_NAMES[16] = "folderIds";
            LIST_NAMES[20] = "policySelectNamesForExport";
        }

        /**
         * Imports a bundle.
         */
        public Response putXml(Bundle bundle, Boolean overwriteModels, Boolean validate, String targetFolder,
                String mapWith) {
            // No Accept type is set and the Response is returned unread, so the caller owns it,
            // both checking its status and closing it.
            WebTarget request = query(query(target, "overwriteModels", overwriteModels), "validate", validate);
            request = query(query(request, "targetFolder", targetFolder), "mapWith", mapWith);
            // Wrapping the bundle in its JAXBElement gives the XML body its Bundle root element;
            // Bundle carries no root annotation of its own.
            return request.request().put(Entity.xml(objectFactory.createBundle(bundle)));
        }
    }

    /**
     * The folders of the Gateway.
     */
    public static class IP10Folders {
        private final WebTarget target;

        private IP10Folders(WebTarget target) {
            this.target = target;
        }

        /**
         * Appends the id as a path segment and then dependencies, so folder id abc gives
         * folders/abc/dependencies.
         */
        public IdDependencies idDependencies(String id) {
            return new IdDependencies(target.path(id).path("dependencies"));
        }

        /**
         * Lists the folders. Its caller names only the folder names; the other lists are sent under their position.
         */
        public ItemsListReferenceType getAsItemsListReferenceType(List<String> list1, List<String> list2,
                List<String> folderName, List<String> list4, List<String> list5) {
            // Only non-null lists are sent, in the order list1, list2, folderName, list4, list5;
            // passing null for all of them sends no query at all.
            WebTarget request = query(query(target, "list1", list1), "list2", list2);
            request = query(query(request, "folderName", folderName), "list4", list4);
            return query(request, "list5", list5).request(MediaType.APPLICATION_XML).get(ItemsListReferenceType.class);
        }

        /**
         * Creates a folder.
         */
        public Response postXml(FolderType folderType) {
            // The folder is boxed as a Folder element, and the creation reply comes back as a raw
            // Response rather than a parsed type.
            return target.request().post(Entity.xml(objectFactory.createFolder(folderType)));
        }
    }

    /**
     * The dependencies of a folder.
     */
    public static class IdDependencies {
        private final WebTarget target;

        private IdDependencies(WebTarget target) {
            this.target = target;
        }

        /**
         * The int heading is boxed and never null, so it is always sent; a heading of 0 still
         * appears as heading=0.
         */
        public ItemReferenceType getAsItemReferenceType(int heading) {
            return query(target, "heading", heading).request(MediaType.APPLICATION_XML).get(ItemReferenceType.class);
        }
    }

    /**
     * The solution kit manager of the Gateway: installs, upgrades and uninstalls solution kits.
     */
    public static class IP10SolutionKitManagers {
        private final WebTarget target;

        private IP10SolutionKitManagers(WebTarget target) {
            this.target = target;
        }

        /**
         * Sends skGuid once and mappings once per element; a null list sends only skGuid, and with
         * both null the DELETE carries no query.
         */
        public Response delete(String skGuid, List<String> mappings) {
            return query(query(target, "skGuid", skGuid), "mappings", mappings).request().delete();
        }

        /**
         * Delegates with a null oid, which query leaves out, so the post carries no oid parameter.
         */
        public <T> T postMultipartFormData(FormDataMultiPart multiPart, Class<T> returnType) {
            return postMultipartFormData(multiPart, null, returnType);
        }

        public <T> T postMultipartFormData(FormDataMultiPart multiPart, String oid, Class<T> returnType) {
            // The body's media type is taken from the multipart itself rather than fixed here, and
            // the reply is read into returnType.
            return query(target, "oid", oid).request().post(Entity.entity(multiPart, multiPart.getMediaType()), returnType);
        }
    }
}
