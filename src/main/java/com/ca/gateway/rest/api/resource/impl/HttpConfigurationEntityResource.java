/*
 * HTTP configuration resource that gives the entity base its item type, its resource path, its
 * managed class, and an XPath used for the entity name. Objects are wrapped in JAXB elements
 * through the base's object factory. The two-entry string array holds the name XPath and the path,
 * and the array and the item type are built at class initialization by reveal.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.HttpConfigurationType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class HttpConfigurationEntityResource extends ApiEntityResourceImpl<HttpConfigurationType>
{
    /**
     * Mutable public static field; getEntityItemType returns its current value.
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
    protected JAXBElement toElement(@NotNull HttpConfigurationType mo)
    {
        return getObjectFactory().createHttpConfiguration( mo );
    }

    @Override
    @NotNull
    public Class<HttpConfigurationType> getManagedObjectType()
    {
        return HttpConfigurationType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath()
    {
        // Entry 1 is the path; entry 0 holds the name XPath.
        return resourcePaths[1];
    }

    @Override
    @NotNull
    public String getNameXpath()
    {
        // Overrides the base's name XPath, so lookups by name for this type use entry 0 instead of
        // the default.
        return resourcePaths[0];
    }

    // Decodes an obfuscated string constant by XOR-ing each char with a rotating key.
    private static String reveal(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Keys repeat every five positions; for example, index 12 gives 12 % 5 = 2 and uses
            // key 52.
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 124;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x59;
        }
        return chars;
    }

    /**
     * Both entries are computed in array order, before the static block runs.
     */
    private static final String resourcePaths[] = { reveal(prepare("")), reveal(prepare("")) };

    static {
        itemType = reveal(prepare(""));
    }
}
