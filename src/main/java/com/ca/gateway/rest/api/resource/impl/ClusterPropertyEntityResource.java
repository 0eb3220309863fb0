/*
 * Ties ClusterPropertyType entities to the shared entity-resource base class. It reports their
 * item type, managed class and resource path, and wraps each one in the factory's cluster-property
 * element. Both decoded strings are computed once during class initialisation through toChars and
 * decode.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.ClusterPropertyType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class ClusterPropertyEntityResource extends ApiEntityResourceImpl<ClusterPropertyType> {
    private static final String resourcePath = decode(toChars(""));
    /**
     * Public and non-final, so getEntityItemType reflects any later assignment to this field.
     */
    public static String itemType = decode(toChars(""));

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull final ClusterPropertyType clusterProperty) {
        // Uses the shared object factory to wrap the property for JAXB.
        return getObjectFactory().createClusterProperty(clusterProperty);
    }

    @Override
    @NotNull
    public Class<ClusterPropertyType> getManagedObjectType() {
        return ClusterPropertyType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath() {
        return resourcePath;
    }

	/**
	 * Returns a char array that decode rewrites in place. Inputs shorter than two characters first
	 * have their first character XORed with 0x1D.
	 */
	private static char[] toChars(String s) {
		char[] dchar = s.toCharArray();
		if (dchar.length < 2) {
			dchar[0] = (char) (dchar[0] ^ 0x1D);
		}
		return dchar;
	}

	/**
	 * XORs each character with a position-based key and interns the result, so equal strings are
	 * shared.
	 */
	private static String decode(char[] dchar) {
		int n = dchar.length;
		for (int i = 0; i < n; i++) { // decode loop
			int key;
			// The cycle is 74, 22, 85, 118, 29. For example, index 10 gives 10 % 5 = 0, so the key
			// is 74 again.
			switch (i % 5) {
				case 0:
					key = 74;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 85;
					break;
				case 3:
					key = 118;
					break;
				default:
					key = 29;
					break;
			}
			dchar[i] = (char) (dchar[i] ^ key);
		}
		return new String(dchar).intern();
	}

}
