package com.ca.gateway.rest.api;

import java.io.Closeable;
import java.io.IOException;

/**
 * Utilities for streams and other closeable resources.
 */
public class FileUtils {

    /**
     * Closes a resource, ignoring the error that closing it may raise.
     *
     * @param closeable the resource to close, or {@code null}
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // nothing is left to do with a resource that does not close
        }
    }
}
