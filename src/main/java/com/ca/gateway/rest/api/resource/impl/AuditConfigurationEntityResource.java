/*
 * Binds AuditConfigurationType objects to the shared entity-resource base class. Unlike a
 * single-path resource, it keeps two decoded strings: the resource path and the XPath used to find
 * an entity's name. It also reports that the entity has no name node. All decoded values are fixed
 * at class load through toChars and decode.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.AuditConfigurationType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class AuditConfigurationEntityResource extends ApiEntityResourceImpl<AuditConfigurationType> {
    /**
     * Index 0 holds the resource path and index 1 holds the name XPath. The getters depend on this
     * order, so swapping the entries would swap what they return.
     */
    private static final String[] resourcePaths = new String[] {decode(toChars("")),decode(toChars(""))};
    /**
     * Public and non-final, so reassigning it changes what getEntityItemType reports.
     */
    public static String itemType = decode(toChars(""));

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull final AuditConfigurationType auditConfiguration) {
        return getObjectFactory().createAuditConfiguration(auditConfiguration);
    }

    @Override
    @NotNull
    public Class<AuditConfigurationType> getManagedObjectType() {
        return AuditConfigurationType.class;
    }

    @Override
    @NotNull
    protected String getResourcePath() {
        return resourcePaths[0];
    }

    @Override
    @NotNull
    public String getNameXpath() {
        return resourcePaths[1];
    }

    @Override
    @NotNull
    public boolean hasNameNode() {
        // Always false, which tells the base class this entity type lacks a name node.
        return false;
    }

	/**
	 * Produces the mutable array that decode edits in place. Inputs shorter than two characters
	 * get their first character XORed with 0x18.
	 */
	private static char[] toChars(String s) {
		char[] dchar = s.toCharArray();
		if (dchar.length < 2) {
			dchar[0] = (char) (dchar[0] ^ 0x18);
		}
		return dchar;
	}

	/**
	 * XORs each character with a key taken from its index modulo 5, then interns the result.
	 */
	private static String decode(char[] dchar) {
		int n = dchar.length;
		for (int i = 0; i < n; i++) { // decode loop
			int key;
			// The cycle is 127, 39, 79, 40, 24. For example, index 5 wraps back to 127.
			switch (i % 5) {
				case 0:
					key = 127;
					break;
				case 1:
					key = 39;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 40;
					break;
				default:
					key = 24;
					break;
			}
			dchar[i] = (char) (dchar[i] ^ key);
		}
		return new String(dchar).intern();
	}

}
