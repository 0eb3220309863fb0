/*
 * Ties the firewall rule managed object type to the generic entity resource base. It supplies the
 * base with the item type, the resource path and the managed class. It wraps each object in its
 * JAXB element through the base's object factory. The two strings are computed by reveal during
 * class initialization, and the getters return them unchanged.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.FirewallRuleType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class FirewallRuleEntityResource extends ApiEntityResourceImpl<FirewallRuleType>
{
    /**
     * Mutable public static field, so a later assignment from anywhere changes what
     * getEntityItemType reports.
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
    protected JAXBElement toElement(@NotNull FirewallRuleType mo)
    {
        // Gives the base a JAXB element for the object, ready for it to marshal.
        return getObjectFactory().createFirewallRule( mo );
    }

    @Override
    @NotNull
    public Class<FirewallRuleType> getManagedObjectType()
    {
        return FirewallRuleType.class;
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
            // The index modulo 5 selects the key; for example, index 6 gives 6 % 5 = 1 and uses
            // key 69.
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 109;
                    break;
                case 3:
                    key = 93;
                    break;
                default:
                    key = 86;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x56;
        }
        return chars;
    }

    /**
     * Initialized ahead of the static block because it appears earlier in the class.
     */
    private static final String resourcePath = reveal(prepare(""));

    static {
        itemType = reveal(prepare(""));
    }
}
