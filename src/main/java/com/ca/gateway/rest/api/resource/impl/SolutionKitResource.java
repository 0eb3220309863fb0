/*
 * Binds the solution kit entity type to the generic entity resource base. It supplies the managed
 * class, wraps an instance for JAXB through the object factory and serves two strings computed
 * once at class load. The static block runs prepare and then decode on each literal, and the
 * getters return the cached values without further work.
 */
package com.ca.gateway.rest.api.resource.impl;

import com.ca.gateway.rest.api.SolutionKitType;
import com.ca.gateway.rest.api.resource.ApiEntityResourceImpl;
import com.ca.gateway.rest.api.resource.RestManResource;

import javax.xml.bind.JAXBElement;

import org.jetbrains.annotations.NotNull;

@RestManResource
public class SolutionKitResource extends ApiEntityResourceImpl<SolutionKitType> {

    /**
     * Assigned only in the static block; getResourcePath returns it directly.
     */
    private static final String resourcePath ;
    /**
     * Public and not final, so it can be read without an instance; getEntityItemType returns its
     * value at call time.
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
    public Class<SolutionKitType> getManagedObjectType() {
        return SolutionKitType.class;
    }
    @NotNull
    @Override
    protected String getResourcePath() {
        return resourcePath;
    }

    @NotNull
    @Override
    protected JAXBElement toElement(@NotNull SolutionKitType managedObject) {
        // Wraps the object through the shared factory under the solution kit element name.
        return getObjectFactory().createSolutionKit(managedObject);
    }

    private static char[] prepare(String s) {
        // The array is a new copy, so the XOR steps never change the input string.
        char[] buf1 = s.toCharArray();
        // Inputs of two or more chars skip this step; only a single char gets this extra XOR.
        if (buf1.length < 2) {
            buf1[0] ^= 0x3f;
        }
        return buf1;
    }

    // reverses the position-dependent XOR applied to the string constants
    private static String decode(char[] buf1) {
        // Index 11 gives 11 % 5 = 1, so that char is XORed with key 1.
        for (int i = 0, iMax = buf1.length; i < iMax; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 63;
                    break;
            }
            buf1[i] ^= key;
        }
        // intern returns the pooled instance, so equal results share one String.
        return new String(buf1).intern();
    }
}
