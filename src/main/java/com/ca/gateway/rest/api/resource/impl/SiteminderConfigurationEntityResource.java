/*
 * Binds the SiteMinder configuration entity type to the generic entity resource base. It names the
 * managed class, wraps an instance for JAXB through the object factory and exposes two strings
 * decoded once at class load. The static block runs prepare and then decode on each literal, and
 * the overridden getters only return the stored results.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.SiteMinderConfigurationType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class SiteminderConfigurationEntityResource extends ApiEntityResourceImpl<SiteMinderConfigurationType> {

    /**
     * Assigned once in the static block; getResourcePath returns it unchanged.
     */
    private static final String resourcePath ;
    /**
     * Public and not final, so it is readable without an instance; getEntityItemType returns its
     * current value.
     */
    public static String itemType;

    static {

        resourcePath = decode(prepare(""));


        itemType = decode(prepare(""));
    }

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }

    @NotNull
    @Override
    protected JAXBElement toElement(@NotNull SiteMinderConfigurationType managedObject) {
        // The factory method wraps the object under the SiteMinder configuration element name.
        return getObjectFactory().createSiteMinderConfiguration(managedObject);
    }

    @Override
    @NotNull
    public Class<SiteMinderConfigurationType> getManagedObjectType() {
        // Must match the generic parameter so the base class works with
        // SiteMinderConfigurationType.
        return SiteMinderConfigurationType.class;
    }

    @NotNull
    @Override
    protected String getResourcePath() {
        return resourcePath;
    }

    private static char[] prepare(String s) {
        // toCharArray returns a new array, so XORing it leaves the argument string intact.
        char[] buf1 = s.toCharArray();
        // The first char gets an extra XOR only when the input is shorter than two chars.
        if (buf1.length < 2) {
            buf1[0] ^= 0x6a;
        }
        return buf1;
    }

    // reverses the position-dependent XOR applied to the string constants
    private static String decode(char[] buf1) {
        // Keys repeat every five chars: index 10 gives 10 % 5 = 0, so key 126.
        for (int i = 0, iMax = buf1.length; i < iMax; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 106;
                    break;
            }
            buf1[i] ^= key;
        }
        // Interning lets equal decoded constants share one pooled String.
        return new String(buf1).intern();
    }
}
