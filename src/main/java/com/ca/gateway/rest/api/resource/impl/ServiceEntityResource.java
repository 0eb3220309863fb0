/*
 * Binds the service entity type to the generic entity resource base. Unlike the single-path
 * resources, it also overrides getNameXpath, so it keeps two decoded strings in one array and a
 * third in itemType. All three pass through prepare and then decode at class load, and the getters
 * return array slots or the field without further work.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.ServiceType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class ServiceEntityResource extends ApiEntityResourceImpl<ServiceType> {

    /**
     * Order is meaningful: slot 0 is returned by getResourcePath and slot 1 by getNameXpath, so
     * reordering entries swaps them.
     */
    private static final String[] paths = {
            decode(prepare("")),

            decode(prepare("")),
    };
    /**
     * Public and not final; getEntityItemType returns its value when called.
     */
    public static String itemType;

    static {

        itemType = decode(prepare(""));
    }

    @Override
    @NotNull
    public String getEntityItemType() {
        return itemType;
    }
    @NotNull
    @Override
    protected String getResourcePath() {
        return paths[0];
    }

    @Override
    @NotNull
    protected JAXBElement toElement(@NotNull ServiceType managedObject) {
        // The factory call wraps the object under the service element name.
        return getObjectFactory().createService(managedObject);
    }

    @Override
    @NotNull
    public Class<ServiceType> getManagedObjectType() {
        return ServiceType.class;
    }

    @NotNull
    @Override
    public String getNameXpath() {
        // Only this resource overrides getNameXpath, and it returns the second decoded entry.
        return paths[1];
    }

    private static char[] prepare(String s) {
        // The array is a copy, so in-place XORs never touch the literal.
        char[] buf1 = s.toCharArray();
        // Only inputs shorter than two chars get this first-char XOR.
        if (buf1.length < 2) {
            buf1[0] ^= 0x7c;
        }
        return buf1;
    }

    // reverses the position-dependent XOR applied to the string constants
    private static String decode(char[] buf1) {
        // Index 3 gives 3 % 5 = 3, so that char is XORed with 77.
        for (int i = 0, iMax = buf1.length; i < iMax; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 124;
                    break;
            }
            buf1[i] ^= key;
        }
        // Interned so that equal decoded strings share one instance.
        return new String(buf1).intern();
    }
}
