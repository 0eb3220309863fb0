/*
 * Binds the generic entity managed object type to the shared entity resource base. It returns the
 * item type, the resource path and the managed class to the base. It wraps objects in JAXB
 * elements through the base's object factory. The path and the item type string are built once, at
 * class initialization, by reveal.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.GenericEntityType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class GenericEntityEntityResource extends ApiEntityResourceImpl<GenericEntityType>
{
    /**
     * Public and writable, so getEntityItemType reflects any later reassignment.
     */
    public static String itemType;

    @Override
    @NotNull
    public String getEntityItemType()
    {
        return itemType;
    }

    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull GenericEntityType mo)
    {
        // Lets the base marshal a generic entity by wrapping it in the factory's element.
        return getObjectFactory().createGenericEntity( mo );
    }

    @Override
    @NotNull
    public Class<GenericEntityType> getManagedObjectType()
    {
        return GenericEntityType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath()
    {
        return resourcePath;
    }

    // Decodes an obfuscated string constant by XOR-ing each char with a rotating key.
    private static String reveal(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Keys cycle with the index modulo 5, and positions 1 and 2 share the key 127; for
            // example, index 5 gives 5 % 5 = 0 and uses key 14.
            switch (i % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 127;
                    break;
                case 2:
                    key = 127;
                    break;
                case 3:
                    key = 70;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x53;
        }
        return chars;
    }

    /**
     * Initialized before the static block, because Java runs static initializers in textual order.
     */
    private static final String resourcePath = reveal(prepare(""));

    static {
        itemType = reveal(prepare(""));
    }
}
