/*
 * Binds the interface tag managed object type to the generic entity resource base. It supplies the
 * item type, the resource path and the managed class. It wraps objects into JAXB elements through
 * the base's object factory. Both strings are produced once, during class initialization, by
 * reveal, and the getters just return them.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.InterfaceTagType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class InterfaceTagEntityResource extends ApiEntityResourceImpl<InterfaceTagType>
{
    /**
     * Public and not final, so getEntityItemType returns whatever was last assigned.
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
    protected JAXBElement toElement(@NotNull InterfaceTagType mo)
    {
        // Wraps the tag in the factory element that the base marshals.
        return getObjectFactory().createInterfaceTag( mo );
    }

    @Override
    @NotNull
    public Class<InterfaceTagType> getManagedObjectType()
    {
        return InterfaceTagType.class;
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
            // The index modulo 5 chooses the key; for example, index 14 gives 14 % 5 = 4 and falls
            // to the default key 76.
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 75;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 64;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x4c;
        }
        return chars;
    }

    /**
     * Set before the static block, since static initializers run top to bottom.
     */
    private static final String resourcePath = reveal(prepare(""));

    static {
        itemType = reveal(prepare(""));
    }
}
