/*
 * Binds the service alias entity type to the generic entity resource base. It supplies the managed
 * class, the JAXB wrapping of an instance and two strings computed once when the class loads. Each
 * literal goes through prepare and then decode in the static block, and getResourcePath and
 * getEntityItemType return the cached strings.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.ServiceAliasType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class ServiceAliasEntityResource extends ApiEntityResourceImpl<ServiceAliasType> {

    /**
     * Set only in the static block and returned as is by getResourcePath.
     */
    private static final String resourcePath ;
    /**
     * Public and not final, so it is reachable without an instance; getEntityItemType reads it on
     * each call.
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
    protected JAXBElement toElement(@NotNull ServiceAliasType managedObject) {
        // Wraps the object through the shared factory under the service alias element name.
        return getObjectFactory().createServiceAlias(managedObject);
    }

    @Override
    @NotNull
    public Class<ServiceAliasType> getManagedObjectType() {
        return ServiceAliasType.class;
    }

    @NotNull
    @Override
    protected String getResourcePath() {
        return resourcePath;
    }

    private static char[] prepare(String s) {
        // toCharArray copies the chars, so the source string is never changed.
        char[] buf1 = s.toCharArray();
        // A one-char input gets its only char XORed here; longer inputs pass straight through.
        if (buf1.length < 2) {
            buf1[0] ^= 0x5f;
        }
        return buf1;
    }

    // reverses the position-dependent XOR applied to the string constants
    private static String decode(char[] buf1) {
        // Keys cycle with period five: index 12 gives 12 % 5 = 2, so key 111.
        for (int i = 0, iMax = buf1.length; i < iMax; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 68;
                    break;
                default:
                    key = 95;
                    break;
            }
            buf1[i] ^= key;
        }
        // intern returns the pooled instance for equal strings.
        return new String(buf1).intern();
    }
}
