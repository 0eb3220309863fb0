/*
 * Group resource whose listing goes through the identity-provider-scoped base class rather than
 * the plain entity base. It supplies the item type, the JAXB wrapper, the managed class and the
 * resource path. The inherited listItems appends this class's path after a provider id, so groups
 * are listed per provider. The strings are built once during class initialization by reveal.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.GroupType;
import com.ca.gateway.rest.api.resource.ApiEntityResource;
import com.ca.gateway.rest.api.resource.IdentityProviderFilterableLister;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class GroupEntityResource extends IdentityProviderFilterableEntityResourceImpl<GroupType> implements IdentityProviderFilterableLister, ApiEntityResource<GroupType>
{
    /**
     * Public and not final; whatever it holds when getEntityItemType is called is returned.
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
    protected JAXBElement toElement(@NotNull GroupType mo)
    {
        return getObjectFactory().createGroup( mo );
    }

    @Override
    @NotNull
    public Class<GroupType> getManagedObjectType()
    {
        return GroupType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath()
    {
        // Read by the inherited listItems as the trailing part of the provider-scoped path, as
        // well as by the entity base.
        return resourcePath;
    }

    // Decodes an obfuscated string constant by XOR-ing each char with a rotating key.
    private static String reveal(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The index modulo 5 picks the key; for example, index 8 gives 8 % 5 = 3 and uses key
            // 1.
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x18;
        }
        return chars;
    }

    /**
     * Assigned before the static block runs, since it appears first in the class.
     */
    private static final String resourcePath = reveal(prepare(""));

    static {
        itemType = reveal(prepare(""));
    }
}
