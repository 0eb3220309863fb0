/*
 * Abstract base for entity resources whose items are listed under a specific identity provider.
 * listItems joins this class's own prefix, the provider id and the subclass's resource path into
 * one request path. It then hands that path and the optional query to the inherited makeApiCall,
 * which returns a list of item references. Subclasses only need to provide getResourcePath and the
 * usual entity members.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.ItemsListReferenceType;
import com.ca.gateway.rest.api.ManagedObjectType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.IdentityProviderFilterableLister;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class IdentityProviderFilterableEntityResourceImpl<T extends ManagedObjectType> extends ApiEntityResourceImpl<T> implements IdentityProviderFilterableLister
{

    @Override
    @NotNull
    public ItemsListReferenceType listItems(@NotNull String providerId, @Nullable String query)
    {
        // Joins this class's prefix, the provider id and the subclass path, in that order; the
        // subclass path comes from the overridden getResourcePath, so each concrete class lists
        // under its own segment.
        String path = resourcePath + providerId + "" + getResourcePath();
        // The query is passed through as given and may be null.
        return makeApiCall( path, query, ItemsListReferenceType.class );
    }

    /**
     * Private to this class, so it does not clash with a subclass's own private field of the same
     * name.
     */
    private static final String resourcePath = reveal(prepare(""));

    // Decodes an obfuscated string constant by XOR-ing each char with a rotating key.
    private static String reveal(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Keys follow the index modulo 5; for example, index 11 gives 11 % 5 = 1 and uses key
            // 116.
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 35;
                    break;
                default:
                    key = 60;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x3c;
        }
        return chars;
    }
}
