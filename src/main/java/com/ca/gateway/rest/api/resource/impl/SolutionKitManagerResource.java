/*
 * Sends solution kit install, upgrade and uninstall requests to the gateway management API, using
 * the client and host held by the base resource. install and upgrade both go through send, which
 * builds one multipart form from a kit stream plus optional text fields and a second stream. A
 * null oid posts to the plain endpoint and a non-null oid posts to the identifier-taking form.
 * uninstall issues one delete. Each call reads the whole response body as text and returns it with
 * the status in a Result.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.FileUtils;
import com.ca.gateway.rest.api.GatewayManagementGatewayClient;
import com.ca.gateway.rest.api.resource.APIResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataMultiPart;
import org.glassfish.jersey.media.multipart.file.StreamDataBodyPart;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestManResource
public class SolutionKitManagerResource extends APIResourceImpl {

    private static final String pathA;
    private static final String pathB;
    private static final String pathC;
    private static final String pathD;
    private static final String pathE;
    /**
     * Part and field names, indexed by role in send: 0 kit stream, 1 body items, 2 extra stream, 3
     * options, 4 etag.
     */
    private static final String[] names;
    static {

        pathC = decode(prepare(""));
        pathA = decode(prepare(""));
        pathB = decode(prepare(""));
        pathD = decode(prepare(""));
        pathE = decode(prepare(""));

        // The entry order must match the indexes send uses; reordering them changes which name
        // each part is sent under.
        names = new String[] {
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
                decode(prepare("")),
        };
    }

    @NotNull
    public Result install(@NotNull InputStream kitStream, @Nullable String etag, @Nullable String[] options,
                         @Nullable String[] body, @Nullable Properties mappings, @Nullable InputStream extraStream) {
        // Passing a null oid is what makes send use the post without an identifier.
        return send(kitStream, null, etag, options, body, mappings, extraStream);
    }

    @NotNull
    public Result upgrade(@NotNull InputStream kitStream, @NotNull String oid, @Nullable String etag,
                          @Nullable String[] options, @Nullable String[] body, @Nullable Properties mappings,
                          @Nullable InputStream extraStream) {
        // Builds the same form as install; only the non-null oid changes the endpoint used.
        return send(kitStream, oid, etag, options, body, mappings, extraStream);
    }

    @NotNull
    public Result uninstall(@NotNull String skGuid, @NotNull List<String> mappings) {
        // A new endpoint proxy is built from the base client and host on every call, and the
        // mappings list is passed to delete as given.
        Response response = GatewayManagementGatewayClient.iP10SolutionKitManagers(
                getRestManClient().getClient(), getRestManClient().getHost()).delete(skGuid,mappings);
        // The body is read into a string here, so callers get the text from Result without
        // touching the Response.
        String content = response.readEntity(String.class);
        return new Result(response.getStatusInfo(), content);
    }


    @NotNull
    private Result send(@NotNull final InputStream kitStream, @Nullable final String oid, @Nullable final String etag,
                        @Nullable final String[] options, @Nullable final String[] body, @Nullable final Properties mappings,
                        @Nullable InputStream extraStream) {
        // create the multipart request
        FormDataMultiPart multiPart = new FormDataMultiPart();
        Response response;
        try {
            // The kit stream is always the first part, and the post happens inside this method, so
            // the caller must keep the stream open until send returns.
            multiPart.getBodyParts().add(
                    new StreamDataBodyPart(
                            names[0],
                            kitStream
                    ));
            // A null etag adds no etag field at all rather than an empty one.
            if (etag != null) {
                multiPart.field(names[4], etag);
            }
            // add a field for each item
            if (options != null) {
                // Each option becomes its own field under the same name, so two options give two
                // repeated fields in array order.
                for (String bodyItem : options)
                    multiPart.field(names[3], bodyItem);
            }
            // add a field for each item
            if (body != null) {
                // Body items follow the same rule as options, one field per entry under a shared
                // name.
                for (String bodyItem : body)
                    multiPart.field(names[1], bodyItem);
            }
            // add a part for each value
            if (mappings != null) {
                // stringPropertyNames includes defaults and skips entries whose key or value is
                // not a String; each key becomes the field name as it is, so a key equal to a
                // names entry adds another field with that name.
                for (String mappingName : mappings.stringPropertyNames()) {
                    multiPart.field(mappingName, mappings.getProperty(mappingName));
                }
            }

            // The optional second stream is added last, after all the text fields.
            if (extraStream != null) {
                multiPart.getBodyParts().add(
                        new StreamDataBodyPart(
                                names[2],
                                extraStream
                        ));
            }

            // The oid alone selects the endpoint overload; this is the only place install and
            // upgrade differ.
            if (oid == null) {
                response = GatewayManagementGatewayClient.iP10SolutionKitManagers(
                        getRestManClient().getClient(), getRestManClient().getHost()).postMultipartFormData(multiPart, Response.class);
            } else {

                response = GatewayManagementGatewayClient.iP10SolutionKitManagers(
                        getRestManClient().getClient(), getRestManClient().getHost()).postMultipartFormData(
                        multiPart, oid, Response.class);
            }

            // The body is read before the finally block closes the multipart form.
            String content = response.readEntity(String.class);
            return new Result(response.getStatusInfo(), content);
        } finally {
            // Runs whether the post returns normally or throws, so the form is closed on both
            // paths.
            FileUtils.closeQuietly(multiPart);
        }
    }

    private static char[] prepare(String s) {
        // toCharArray gives a fresh array, so the XORs work on a copy.
        char[] buf1 = s.toCharArray();
        // Only a one-char input gets its first char XORed here.
        if (buf1.length < 2) {
            buf1[0] ^= 0x7f;
        }
        return buf1;
    }

    // reverses the position-dependent XOR applied to the string constants
    private static String decode(char[] buf1) {
        // Index 4 gives 4 % 5 = 4, which takes the default branch and key 127.
        for (int i = 0, iMax = buf1.length; i < iMax; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 127;
                    break;
            }
            buf1[i] ^= key;
        }
        // Interned so equal decoded names share one pooled String.
        return new String(buf1).intern();
    }

    /**
     * The status and string returned.
     */
    public static class Result {
        /**
         * Status taken from the response, which carries both the code and the reason phrase.
         */
        public final Response.StatusType status;
        /**
         * Full response body, read as text before the form was closed.
         */
        public final String responseStr;

        public Result(Response.StatusType status, String responseStr) {
            this.status = status;
            this.responseStr = responseStr;
        }
    }
}
