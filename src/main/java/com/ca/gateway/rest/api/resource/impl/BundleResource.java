/*
 * Calls the gateway bundle endpoint, using the client and host of the shared REST management
 * client, either to export selected entities as an item reference or to import a bundle. getBundle
 * exposes only a few of the endpoint's filter lists and fills all the others with one empty list.
 * importBundle sends the bundle as XML, reads the reply body as text, parses it into an item
 * reference, and returns that together with the status and raw text.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.Bundle;
import com.ca.gateway.rest.api.DefaultAction;
import com.ca.gateway.rest.api.GatewayManagementGatewayClient;
import com.ca.gateway.rest.api.ItemReferenceType;
import com.ca.gateway.rest.api.ManagedObjectUtils;
import com.ca.gateway.rest.api.resource.APIResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.core.Response;
import javax.xml.transform.stream.StreamSource;

@RestManResource
public class BundleResource extends APIResourceImpl {

    /**
     * Extracts a bundle of selected entities. All list filters not given here are passed as empty lists;
     * the last five flags are passed as true when set and left out (null) otherwise.
     */
    public ItemReferenceType getBundle(
            DefaultAction defaultAction,
            Boolean enabledOnly,
            List<String> serviceIds,
            List<String> policySelectNamesForExport,
            List<String> folderIds,
            boolean exportDependencies,
            boolean exportAssertionAccess,
            boolean exportTrustedCerts,
            boolean exportKeys,
            String queryValue,
            boolean exportPrivateKeys,
            boolean exportLdapProviders,
            boolean exportJdbcConnections,
            boolean exportSmConfigs,
            boolean exportSsgActiveConnectors)
    {
        // A single immutable empty list stands in for every filter argument that this method does
        // not expose.
        List<String> none = Collections.emptyList();

        // These five flags are tri-state. A true flag is passed as Boolean true and a false one as
        // null. The other boolean flags are passed through as they are.
        Boolean privateKeys = exportPrivateKeys ? Boolean.valueOf(true) : null;
        Boolean ldapProviders = exportLdapProviders ? Boolean.valueOf(true) : null;
        Boolean jdbcConnections = exportJdbcConnections ? Boolean.valueOf(true) : null;
        Boolean smConfigs = exportSmConfigs ? Boolean.valueOf(true) : null;
        Boolean ssgActiveConnectors = exportSsgActiveConnectors ? Boolean.valueOf(true) : null;

        // Arguments are purely positional. serviceIds, folderIds and policySelectNamesForExport
        // must stay in exactly these slots among the empty lists. Shifting any of them by one
        // position would pass it to a different filter of the endpoint.
        return GatewayManagementGatewayClient.iP10Bundle(getRestManClient().getClient(), getRestManClient().getHost()).getAsItemReferenceType(defaultAction, enabledOnly,
                none, none, none, none, none, none, none, none,
                serviceIds,
                none, none, none, none, none, none, none,
                folderIds,
                none, none, none,
                policySelectNamesForExport,
                none, none, none, none, none, none, none, none, none, none,
                none, none, none, none, none, none, none, none, none, none,
                none, none, none, none, none, none, none, none, none, none,
                none, none, none, none, none, none, none, none, none, none,
                none, none, none,
                exportDependencies, exportAssertionAccess, privateKeys, exportTrustedCerts, exportKeys,
                ldapProviders, jdbcConnections, smConfigs, ssgActiveConnectors, queryValue);
    }

    /**
     * Imports the given bundle and returns the parsed mapping reference together with the response status and body.
     */
    public BundleImportResult importBundle(
            Bundle bundle,
            Boolean overwriteModels,
            Boolean validate,
            String targetFolder,
            String mapWith) throws IOException {

        // The raw Response is kept, rather than a typed body, so that both its status and its text
        // can be returned.
        Response putAsResponse = GatewayManagementGatewayClient.iP10Bundle(getRestManClient().getClient(), getRestManClient().getHost()).putXml(bundle, overwriteModels, validate, targetFolder, mapWith);

        // The body is read a single time as a String and then reused, both for parsing and as the
        // raw text in the result.
        String responseStr = putAsResponse.readEntity(String.class);
        // getBytes re-encodes the text with the platform default charset before the unmarshaller
        // parses it.
        ItemReferenceType mappingReference = ManagedObjectUtils.unmarshal(ItemReferenceType.class, new StreamSource(new ByteArrayInputStream(responseStr.getBytes())));

        return new BundleImportResult(mappingReference, putAsResponse.getStatusInfo(), responseStr);
    }

    /**
     * A non-static inner class, so each instance belongs to a BundleResource. Its public, mutable
     * fields carry the parsed mapping, the HTTP status and the raw body.
     */
    public class BundleImportResult
    {
        public Response.StatusType status;
        public String responseStr;
        public ItemReferenceType mappingReference;

        public BundleImportResult(ItemReferenceType mappingReference, Response.StatusType responseStatus, String responseStr)
        {
            this.mappingReference = mappingReference;
            this.status = responseStatus;
            this.responseStr = responseStr;
        }
    }
}
