package com.ca.gateway.rest;

import com.ca.gateway.rest.api.ObjectFactory;
import com.ca.gateway.rest.api.resource.RESTManClientFactory;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The API application bootstraps a Spring annotation-driven configuration context, with the {@link ObjectFactory}
 * registered, from which the {@link RESTManClientFactory client factory} may be retrieved.
 */
public class APIApplication {
    private final AnnotationConfigApplicationContext context;
    private static final String basePackage = decode(toChars(""));

    public APIApplication() {
        this.context = new AnnotationConfigApplicationContext();

        String pkg[] = { basePackage };
        context.scan(pkg);
        context.register(ObjectFactory.class);
        context.refresh();
    }

    /**
     * Obtain a {@link RESTManClientFactory} for connecting to an Gateway Server.
     * @return an instance of the {@link RESTManClientFactory}.
     */
    public RESTManClientFactory getRESTManClientFactory() {
        return context.getBean(RESTManClientFactory.class);
    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x6c;
        }
        return chars;
    }

    /**
     * Restores a string literal stored in obfuscated form.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
