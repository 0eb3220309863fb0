/*
 * Builds a small tree of a root, a folder apis and two children named echo (a service and a
 * policy), then checks the static lookups of ItemNode by id and by name plus type.
 */
package com.ca.gateway.rest.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ItemNodeTest {

    private final ItemNode root = new ItemNode("Root", "r", "FOLDER");
    private final ItemNode folder = new ItemNode("apis", "f1", "FOLDER", root);
    private final ItemNode service = new ItemNode("echo", "s1", "SERVICE", folder);
    private final ItemNode policy = new ItemNode("echo", "p1", "POLICY", folder);

    /**
     * Links the children with add after the fields are built, giving folder its two children.
     */
    public ItemNodeTest() {
        root.add(folder);
        folder.add(service);
        folder.add(policy);
    }

    @Test
    public void findsNodesDeepInTheTree() {
        assertSame(policy, ItemNode.getNodeById(root, "p1"));
        // The type match ignores case, since "policy" finds the POLICY node, and the shared name
        // echo is told apart by type.
        assertSame(policy, ItemNode.getNodeByName(root, "echo", "policy"));
        assertSame(service, ItemNode.getNodeByName(root, "echo", "SERVICE"));
        assertSame(folder, service.getParent());
        assertEquals(2, folder.getChildCount());
    }

    @Test
    public void findsNoNodeThatIsNotThere() {
        assertNull(ItemNode.getNodeById(root, "x"));
        assertNull(ItemNode.getNodeByName(root, "apis", "SERVICE"));
        // The search only goes downward from the given node, so from folder the root above it is
        // not found.
        assertNull(ItemNode.getNodeByName(folder, "Root", "FOLDER"));
    }
}
