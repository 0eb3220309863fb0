/*
 * Identity provider resource that tells the entity base its item type, its resource path and its
 * managed class. It wraps each object in its JAXB element via the object factory. It also exposes
 * a public static id string for the internal identity provider. The path, the item type and that
 * id are all computed by reveal when the class is initialized.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.IdentityProviderType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class IdentityProviderEntityResource extends ApiEntityResourceImpl<IdentityProviderType>
{
    public static String itemType;

    /**
     * Public and mutable, and set in the static block together with itemType.
     */
    public static String internalIdentityProviderID;

    @Override
    @NotNull
    public String getEntityItemType()
    {
        return itemType;
    }


    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull IdentityProviderType mo)
    {
        // Provides the element the base marshals when it sends an identity provider.
        return getObjectFactory().createIdentityProvider( mo );
    }

    @Override
    @NotNull
    public Class<IdentityProviderType> getManagedObjectType()
    {
        return IdentityProviderType.class;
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
            // The key is chosen by the index modulo 5; for example, index 3 gives 3 % 5 = 3 and
            // uses key 53.
            switch (i % 5) {
                case 0:
                    key = 43;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x48;
        }
        return chars;
    }

    /**
     * Initialized before the static block below, following textual order.
     */
    private static final String resourcePath = reveal(prepare(""));

    static {
        itemType = reveal(prepare(""));
        // Assigned after itemType, within the same class initialization.
        internalIdentityProviderID = reveal(prepare(""));
    }
}
