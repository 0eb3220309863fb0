/*
 * Checks the ExceptionUtils cause-chain helpers on a three-level chain: a ClientException wrapping
 * an IllegalStateException wrapping an IOException.
 */
package com.ca.gateway.rest.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

public class ExceptionUtilsTest {

    private final IOException root = new IOException("root");
    private final IllegalStateException middle = new IllegalStateException(root);
    private final ClientException top = new ClientException("top", middle);

    @Test
    public void followsTheChainToItsRoot() {
        // The innermost cause is returned, and an exception with no cause is its own root.
        assertSame(root, ExceptionUtils.unnestToRoot(top));
        assertSame(root, ExceptionUtils.unnestToRoot(root));
    }

    @Test
    public void findsTheFirstCauseOfAType() {
        assertSame(middle, ExceptionUtils.getCauseIfCausedBy(top, IllegalStateException.class));
        // The search starts at the given exception itself, so asking top for ClientException
        // returns top.
        assertSame(top, ExceptionUtils.getCauseIfCausedBy(top, ClientException.class));
        assertTrue(ExceptionUtils.causedBy(top, IOException.class));
    }

    @Test
    public void findsNoCauseOfAnotherType() {
        assertNull(ExceptionUtils.getCauseIfCausedBy(top, IllegalArgumentException.class));
        // The search only walks down the chain: middle holds no ClientException below it, even
        // though top wraps middle.
        assertFalse(ExceptionUtils.causedBy(middle, ClientException.class));
    }
}
