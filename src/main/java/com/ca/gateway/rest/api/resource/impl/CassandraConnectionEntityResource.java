/*
 * Exposes CassandraConnectionType entities through the shared entity-resource base class. It
 * reports their item type, managed class and resource path, and wraps each one in the factory's
 * Cassandra connection element. The path and item type are decoded once during class loading and
 * then returned unchanged.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.CassandraConnectionType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class CassandraConnectionEntityResource extends ApiEntityResourceImpl<CassandraConnectionType> {
    private static final String resourcePath = decode(toChars(""));
    /**
     * Public and non-final, so getEntityItemType returns this field's current value, including any
     * later reassignment.
     */
    public static String itemType = decode(toChars(""));

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull final CassandraConnectionType cassandraConnection) {
        // Produces the JAXB element for the entity using the shared object factory.
        return getObjectFactory().createCassandraConnection(cassandraConnection);
    }

    @Override
    @NotNull
    public Class<CassandraConnectionType> getManagedObjectType() {
        return CassandraConnectionType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath() {
        return resourcePath;
    }

	/**
	 * Converts the literal into an array that decode mutates. When it has fewer than two
	 * characters, the first one is XORed with 0x74 beforehand.
	 */
	private static char[] toChars(String s) {
		char[] dchar = s.toCharArray();
		if (dchar.length < 2) {
			dchar[0] = (char) (dchar[0] ^ 0x74);
		}
		return dchar;
	}

	/**
	 * XORs every character with a key chosen from its index and interns the resulting string.
	 */
	private static String decode(char[] dchar) {
		int n = dchar.length;
		for (int i = 0; i < n; i++) { // decode loop
			int key;
			// Key cycle 14, 49, 17, 49, 116. Indexes 1 and 3 share key 49, so index 8 (8 % 5 = 3)
			// also uses 49.
			switch (i % 5) {
				case 0:
					key = 14;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 17;
					break;
				case 3:
					key = 49;
					break;
				default:
					key = 116;
					break;
			}
			dchar[i] = (char) (dchar[i] ^ key);
		}
		return new String(dchar).intern();
	}

}
