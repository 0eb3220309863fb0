/*
 * Wraps another X509KeyManager and forwards every call to it, but replaces the peer's list of
 * acceptable certificate issuers with null before listing or choosing aliases. The delegate's
 * choice is therefore not narrowed by the issuers the other side advertises. Each alias method
 * first logs the received issuers at FINEST. Certificate chain and private key lookups pass
 * straight through unchanged.
 */
package com.ca.gateway.rest.api.auth;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.X509KeyManager;

import org.jetbrains.annotations.NotNull;

/**
 * X509KeyManager Implementation that ignores accepted issuers provided by the server.
 */
public class AcceptedIssuerIgnoringKeyManager implements X509KeyManager {

    private static final Logger LOGGER = Logger.getLogger(AcceptedIssuerIgnoringKeyManager.class.getName());

    /**
     * All alias, chain and key lookups are answered by this manager; it is assigned only in the
     * constructor.
     */
    private X509KeyManager delegate;

    public AcceptedIssuerIgnoringKeyManager(@NotNull X509KeyManager delegate) {
        this.delegate = delegate;
    }
    /**
     * Four log prefixes built once at class load; the alias methods use them at index 0 for the
     * client list, 3 for the client choice, 2 for the server list and 1 for the server choice.
     */
    private static final String[] STRINGS = { 
        decode(toDecodeChars("")), decode(toDecodeChars("")), decode(toDecodeChars("")), decode(
                toDecodeChars("") ) };

    @Override
    public String[] getClientAliases(String s, Principal[] principals) {
        LOGGER.log(Level.FINEST, STRINGS[0] + principals);
        // Under the X509KeyManager contract, null issuers means it does not matter which issuer is
        // used, so every alias of key type s stays eligible.
        return delegate.getClientAliases(s, null);
    }

    @Override
    public String chooseClientAlias(String[] strings, Principal[] principals, Socket socket) {
        LOGGER.log(Level.FINEST, STRINGS[3] + principals);

        return delegate.chooseClientAlias(strings, null, socket);
    }

    @Override
    public String[] getServerAliases(String s, Principal[] principals) {
        LOGGER.log(Level.FINEST, STRINGS[2] + principals);
        return delegate.getServerAliases(s, null);
    }

    @Override
    public String chooseServerAlias(String s, Principal[] principals, Socket socket) {
        LOGGER.log(Level.FINEST, STRINGS[1] + principals);

        return delegate.chooseServerAlias(s, null, socket);
    }

    @Override
    public X509Certificate[] getCertificateChain(String s) {
        return delegate.getCertificateChain(s);
    }

    @Override
    public PrivateKey getPrivateKey(String s) {
        return delegate.getPrivateKey(s);
    }
    private static char[] toDecodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 30;
        }
        return chars;
    }

    /**
     * Each character is XORed in place with a key picked by its index modulo 5 (index 7 falls in
     * case 2), so the array passed in is changed; the resulting string is interned.
     */
    private static String decode(char[] value) {
        int i = 0;
        char[] chars = value;
        for(int len=chars.length; len>i; i++) {
            switch(i%5) {
                case 1:
                    chars[i] ^= 38;
                    break;
                case 2:
                    chars[i] ^= 50;
                    break;
                case 3:
                    chars[i] ^= 123;
                    break;
                case 4:
                    chars[i] ^= 30;
                    break;
                case 0:
                    chars[i] ^= 53;
                    break;
            }
        }
        return new String(chars).intern();
    }
}
