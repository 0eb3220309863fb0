/*
 * Spring component that creates RESTManClientImpl instances, passing itself and a client
 * configuration to each one. The no-argument builder uses the configuration returned by
 * ClientConfig.getNoConnectionConfig(). Spring supplies the ApplicationContext through
 * setApplicationContext, and it is kept in a package-visible field.
 */
package com.ca.gateway.rest.api.resource;

import com.ca.gateway.rest.api.ClientConfig;

import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class RESTManClientFactory implements ApplicationContextAware {
    static Logger LOGGER;
    private static final String MESSAGE_1;
    private static final String MESSAGE_2 = decode(toDecodeChars(""));
    private static final String MESSAGE_3 = decode(toDecodeChars(""));
	private static final String MESSAGE_4 = decode(toDecodeChars(""));
    /**
     * Null until Spring calls setApplicationContext.
     */
    ApplicationContext applicationContext;

    static {
        // MESSAGE_1 is a blank final, so it has to be set here. Static initializers run in textual
        // order, so MESSAGE_2 to MESSAGE_4 are already set by now.
        MESSAGE_1 = decode(toDecodeChars(""));
        // Class.toString() puts "class " in front of the name, so the logger name differs from the
        // plain class name.
        LOGGER = Logger.getLogger(RESTManClientFactory.class.toString());
    }

    public RESTManClient buildRESTMANClient(@NotNull ClientConfig aClientConfig) {
        return new RESTManClientImpl(this, aClientConfig);
    }

    /**
     * Builds a client with the no-connection configuration.
     */
    public RESTManClient buildRESTMANClient() {
        return new RESTManClientImpl(this, ClientConfig.getNoConnectionConfig());
    }



    @Override
    public void setApplicationContext(@NotNull ApplicationContext aApplicationContext) throws BeansException {
        this.applicationContext = aApplicationContext;
    }
    
    private static char[] toDecodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 26;
        }
        return chars;
    }
    /**
     * XORs each character in place with a key chosen by its index modulo 5, then interns the
     * result.
     */
    private static String decode(char[] value) {
        int i = 0;
        char[] chars = value;
        for(int len=chars.length; len>i; i++) {
            switch(i%5) {
                case 1:
                    chars[i] ^= 82;
                    break;
                case 2:
                    chars[i] ^= 62;
                    break;
                case 3:
                    chars[i] ^= 67;
                    break;
                case 4:
                    chars[i] ^= 26;
                    break;
                case 0:
                    chars[i] ^= 21;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
