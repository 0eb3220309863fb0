package com.ca.gateway.rest.api;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;

import org.bouncycastle.util.encoders.Base64;
import org.jetbrains.annotations.NotNull;

/**
 * <p>Registered on a {@link javax.ws.rs.client.Client client} instance to insert the basic authentication header for every function call.</p>
 * <p>The user name and password are provided to this filter as constructor arguments.</p>
 */
public class BasicAuthRequestFilter implements ClientRequestFilter {

    private static final Charset charset;
    private String username;
    private char[] password;
    private static final String[] literals = {decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars(""))};

    static {
        charset = Charset.forName(decode(toChars("")));
    }

    public BasicAuthRequestFilter(@NotNull final String username, @NotNull final char[] password) {
        this.username = username;
        this.password = password;
    }

    /**
     * <p>Inserts the authentication header for the function calls.</p>
     *
     * <p>The user name and password bytes are joined and encoded in Base64, and the result is added
     * to the request headers after a prefix.</p>
     *
     * @param requestContext the {@link javax.ws.rs.client.ClientRequestContext client request context}. This reference will not be null.
     * @throws IllegalStateException if the request headers already contain the checked key.
     */
    @Override
    public void filter(@NotNull final ClientRequestContext requestContext ) throws IOException {
        if(requestContext.getHeaders().containsKey(literals[0])) {
            throw new IllegalStateException(literals[1]);
        }
        byte[] bytesUser = (username + ":").getBytes(charset);
        ByteBuffer encodedPassword = charset.encode(CharBuffer.wrap(password));
        // only the encoded bytes, not the unused rest of the backing array
        byte[] bytesPassword = new byte[encodedPassword.remaining()];
        encodedPassword.get(bytesPassword);
        byte[] concatenated = new byte[bytesUser.length + bytesPassword.length];
        System.arraycopy(bytesUser, 0, concatenated, 0, bytesUser.length);
        System.arraycopy(bytesPassword, 0, concatenated, bytesUser.length, bytesPassword.length);
        byte[] encodedBytes = Base64.encode(concatenated);
        String unFilteredHeader = literals[2] + new String(encodedBytes, charset);
        requestContext.getHeaders().add(literals[3], unFilteredHeader);

    }

    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x11;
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
                    key = 43;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
