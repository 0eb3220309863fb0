/*
 * Ties the JDBC connection managed object type to the generic entity resource base. It provides
 * the item type string, the resource path and the class object. It wraps each connection object in
 * its JAXB element from the base's object factory. Both strings are built at class initialization
 * by reveal, so later calls return the same stored values.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.JDBCConnectionType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class JdbcConnectionEntityResource extends ApiEntityResourceImpl<JDBCConnectionType>
{
    /**
     * Writable public static field; its value at call time is what getEntityItemType returns.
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
    protected JAXBElement toElement(@NotNull JDBCConnectionType mo)
    {
        // Produces the element the base needs in order to marshal a JDBC connection.
        return getObjectFactory().createJDBCConnection( mo );
    }

    @Override
    @NotNull
    public Class<JDBCConnectionType> getManagedObjectType()
    {
        return JDBCConnectionType.class;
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
            // The key repeats every five positions; for example, index 10 gives 10 % 5 = 0 and
            // uses key 112.
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 7;
                    break;
                default:
                    key = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private static char[] prepare(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x42;
        }
        return chars;
    }

    /**
     * Initialized before the static block, because it comes earlier in textual order.
     */
    private static final String resourcePath = reveal(prepare(""));

    static {
        itemType = reveal(prepare(""));
    }
}
