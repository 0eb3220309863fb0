package com.ca.gateway.rest.api;

import com.ca.gateway.rest.api.resource.impl.FolderEntityResource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Represents a node in a tree of items such as folders, services, policies, service aliases
 * or policy aliases.
 */
public class ItemNode {

    private String name;
    private String id;
    private String type;
    private List<ItemNode> childItems;
    private ItemNode parent;
    public static final String separator = "/";
    public static final char separatorChar = '/';

    /**
     * Initialize the service, policy, folder information and it's relation about parent-child
     * information.
     *
     * @param dependencyMO dependency object
     * @param parent parent itemNode
     */
    public ItemNode(final DependencyMO dependencyMO, final ItemNode parent) {
        this(dependencyMO);
        this.parent = parent;
    }

    /**
     * Initialize the service, policy information.
     *
     * @param itemReferenceType contains id, name information of the item.
     */
    public ItemNode(final ItemReferenceType itemReferenceType) {
        this.name = itemReferenceType.getName();
        this.id = itemReferenceType.getId();
        this.type = itemReferenceType.getType();
        this.childItems = new ArrayList<>();
    }

    /**
     * Initialize the Dependency information.
     *
     * @param dependencyMO dependency object
     */
    public ItemNode(final DependencyMO dependencyMO) {
        this.name = dependencyMO.getName();
        this.id = dependencyMO.getId();
        this.type = dependencyMO.getType();
        this.childItems = new ArrayList<>();
    }

    /**
     * Initialize the service, policy, folder information and it's relation about parent-child
     * information.
     *
     * @param name the Entity name.
     * @param id the Entity ID
     * @param type the Entity type.
     * @param parent parent itemNode
     */
    public ItemNode(
            final String name,
            final String id,
            final String type,
            final ItemNode parent) {

        this(name, id, type);
        this.parent = parent;
    }

    /**
     * Initialize the ItemNode information.
     *
     * @param name the Entity name.
     * @param id the Entity ID
     * @param type the Entity type.
     */
    public ItemNode(final String name, final String id, final String type) {
        this.name = name;
        this.id = id;
        this.type = type;
        this.childItems = new ArrayList<>();
    }

    public List<ItemNode> getChildItems() {
        return childItems;
    }

    public ItemNode getParent() {
        return parent;
    }

    public void setParent(ItemNode parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public int getChildCount() {
        return childItems.size();
    }

    public boolean isLeaf() {
        return (getChildCount() == 0);
    }

    /**
     * Add the child ItemNode information to the parent itemNode.
     *
     * @param child the child info of the tree structer.
     */
    public void add(final ItemNode child) {
        childItems.add(child);
    }

    /**
     * Obtain a string representation of this node.
     *
     * @return the name of the node
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Search for the ItemNode info matching the path. path is like: out_folder/Policy1, the
     * ItemNode path is published folder.Path 'Policy1' is child of 'out_folder' folder.
     *
     * @param node            the start node of the tree
     * @param path            the path shows that target service/policy parent names
     *                        relationship.Like: [out_folder, Policy1], the Policy1 is child of
     *                        out_folder folder.
     * @param resourceType    Resource type one of folder, policy, service, policy alias,
     *                        service alias
     * @return the matched node info list will be returned.
     */
    public static List<ItemNode> findNodeByPath(
            final ItemNode node,
            String[] path,
            final String resourceType) {

        final List<ItemNode> matchedItemNodeList = new ArrayList<>();

        if (path.length == 1 && separator.equals(path[0]) && node.getType().equalsIgnoreCase(resourceType)) {

            matchedItemNodeList.add(node);
            return matchedItemNodeList;
        }

        ItemNode targetNode = node;
        String itemNodeName = null;

        if (!resourceType.equalsIgnoreCase(FolderEntityResource.itemType)) {
            itemNodeName = path[path.length - 1];
            path = Arrays.copyOf(path, path.length - 1);
        }

        //step.1: find the parent reference info.
        for (final String pathEntity : path) {

            final List<ItemNode> childItemNodes = targetNode.getChildItems();
            targetNode = null;

            for (final ItemNode childItemNode : childItemNodes) {
                //step.1.1: the intermediate node should be folder.
                if (!childItemNode.getType().equalsIgnoreCase(FolderEntityResource.itemType))
                    continue;

                //step.1.2: the folder name should equals.
                if (!childItemNode.getName().equals(pathEntity))
                    continue;

                targetNode = childItemNode;
                break;
            }

            if (targetNode == null)
                return matchedItemNodeList;
        }

        if (!resourceType.equalsIgnoreCase(FolderEntityResource.itemType)) {
            //step.2: find the target service reference of the parent folder info.
            final List<ItemNode> childItemNodes = targetNode.getChildItems();

            for (final ItemNode childItemNode : childItemNodes) {
                //step.2.1: the target node with the same resourceType.
                if (!childItemNode.getType().equalsIgnoreCase(resourceType))
                    continue;

                //step.2.2: the target node with the same name.
                if (!childItemNode.getName().equals(itemNodeName))
                    continue;

                matchedItemNodeList.add(childItemNode);
            }
            return matchedItemNodeList;
        }

        matchedItemNodeList.add(targetNode);
        return matchedItemNodeList;
    }

    /**
     * Find the path of a node.
     *
     * @return The path of the ItemNode.
     */
    public String[] getNodePath() {
        final Vector<String> path = new Vector<>();

        if (FolderEntityResource.rootFolderID.equals(getId())) {
            return new String[0];
        }

        ItemNode currentNode = this;

        do {
            path.insertElementAt(currentNode.getName(), 0);
            currentNode = currentNode.getParent();
        } while (currentNode != null && !FolderEntityResource.rootFolderID.equals(currentNode.getId()));

        return path.toArray(new String[path.size()]);
    }

    /**
     * Find the ItemNode info with matched Id.
     *
     * @param node The source ItemNode info.
     * @param id   ID of the ItemNode to find.
     * @return The match ItemNode info will be returned.
     */
    public static ItemNode getNodeById(ItemNode node, String id) {
        if (id.equals(node.getId())) {
            return node;
        }

        // Traverse children
        List<ItemNode> childList = node.getChildItems();

        for (ItemNode child : childList) {
            ItemNode foundNode = getNodeById(child, id);
            if (foundNode != null) {
                return foundNode;
            }
        }

        return null;
    }

    public static ItemNode getNodeByName(ItemNode node, String name, String type) {
        String nodeName = node.getName();
        String nodeType = node.getType();
        if ((type.equalsIgnoreCase(nodeType)) && name.equals(nodeName))
            return node;

        // Traverse children
        List<ItemNode> childList = node.getChildItems();

        for (ItemNode child : childList) {
            ItemNode foundNode = getNodeByName(child, name, type);
            if (foundNode != null) {
                return foundNode;
            }
        }

        return null;
    }
}
