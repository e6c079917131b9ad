/*
 * Describes one change with a type string, a parent node, sets of added and removed nodes, the
 * previous and next siblings, an attribute name and namespace, and an old value. The constructor
 * takes every field at once and routes each one through its setter. Only setters are exposed, so
 * the stored values cannot be read back through members of this class.
 */
package com.belvovio.comparison.internal.c.a.h.c.changes;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.core.engine.html.runtime.platform.system.collections.generic.ItemSet;
import com.belvovio.comparison.internal.engine.core.markup.impl.resolvers.ArrayTypeResolver;

public class ChangeRecord {
    /**
     * A static Node2 set resolved once through ArrayTypeResolver.resolveArray, so the same
     * instance is shared by every use.
     */
    public static final ItemSet<Node2> EMPTY_NODES = ArrayTypeResolver.resolveArray(Node2.class);
    /**
     * A free-form string; no set of allowed values is enforced here.
     */
    private String type;
    private Node2 parent;
    private ItemSet<Node2> addedNodes;
    private ItemSet<Node2> removedNodes;
    private Node2 previousSibling;
    private Node2 nextSibling;
    private String attributeName;
    private String attributeNamespace;
    private String oldValue;

    /**
     * No argument is checked, so a null is stored as it is.
     */
    public ChangeRecord(String type, Node2 parent, ItemSet<Node2> addedNodes, ItemSet<Node2> removedNodes, Node2 previousSibling, Node2 nextSibling, String attributeName, String attributeNamespace, String oldValue) {
        setType(type);
        setParent(parent);
        setAddedNodes(addedNodes);
        setRemovedNodes(removedNodes);
        setPreviousSibling(previousSibling);
        setNextSibling(nextSibling);
        setAttributeName(attributeName);
        setAttributeNamespace(attributeNamespace);
        setOldValue(oldValue);
    }

    public void setType(String value) {
        type = (value);
    }

    public void setParent(Node2 parent) {
        this.parent = parent;
    }

    public void setAddedNodes(ItemSet<Node2> addedNodes) {
        this.addedNodes = addedNodes;
    }

    public void setRemovedNodes(ItemSet<Node2> removedNodes) {
        this.removedNodes = removedNodes;
    }

    public void setPreviousSibling(Node2 previousSibling) {
        this.previousSibling = previousSibling;
    }

    public void setNextSibling(Node2 nextSibling) {
        this.nextSibling = nextSibling;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeNamespace(String attributeNamespace) {
        this.attributeNamespace = attributeNamespace;
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }
}
