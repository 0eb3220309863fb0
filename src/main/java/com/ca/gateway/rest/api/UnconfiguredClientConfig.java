package com.ca.gateway.rest.api;

import java.net.URI;

import javax.ws.rs.client.Client;

/**
 * Client configuration without host or client; those accessors throw {@link UnsupportedOperationException}.
 */
final class UnconfiguredClientConfig extends ClientConfig {
  private static final String[] literals = {decode(toChars("")),
          decode(toChars(""))};

  /**
   * @return the empty host string.
   * @see #getHost()
   */
  @Override
  public String getHostString(){
    return "";
  }

  /**
   * @throws UnsupportedOperationException always.
   * @see #getHostString()
   */
  @Override
  public URI getHost() {
    throw new UnsupportedOperationException(literals[0]);
  }

  /**
   * @throws UnsupportedOperationException always.
   */
  @Override
  public Client getClient() {
    throw new UnsupportedOperationException(literals[1]);
  }

  private static char[] toChars(String value) {
    char[] chars = value.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x1f;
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
          key = 76;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 14;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 31;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
