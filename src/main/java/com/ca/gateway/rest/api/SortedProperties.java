/*
 * Makes Properties report its keys and entries in natural key order, so any writer that walks
 * keys() or entrySet() gets them sorted. Both methods rebuild the order from the stored entries on
 * every call.
 */
package com.ca.gateway.rest.api;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

/**
 * Properties that list their keys in sorted order, so that they are stored sorted by key.
 */
public class SortedProperties extends Properties {

    static final long serialVersionUID = 1L;

    @Override
    public synchronized Enumeration<Object> keys() {
        return Collections.enumeration(sorted().keySet());
    }

    @Override
    public Set<Map.Entry<Object, Object>> entrySet() {
        return sorted().entrySet();
    }

    /**
     * Copies the entries into a new TreeMap on each call, so all keys must be comparable with each
     * other, and edits to the returned map never reach the properties.
     */
    private Map<Object, Object> sorted() {
        final Map<Object, Object> sorted = new TreeMap<>();
        for (Map.Entry<Object, Object> entry : super.entrySet()) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
