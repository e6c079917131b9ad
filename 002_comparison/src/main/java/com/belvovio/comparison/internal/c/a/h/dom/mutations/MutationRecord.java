package com.belvovio.comparison.internal.c.a.h.dom.mutations;

import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.h.internal.collections.ListFactory;

/**
 * The MutationRecord class.
 *
 */
public class MutationRecord {
    /**
     * The EMPTY nodes
     */
    public static final IGenericList<Node> EMPTY_NODES = ListFactory.createList(Node.class);

    /**
     * type is stored as given. Nothing here checks it against a set of record kinds.
     */
    private String type;

    private Node target;

    /**
     * The node lists are stored by reference, not copied. A caller passing EMPTY_NODES shares that
     * one static list with every other record that uses it.
     */
    private IGenericList<Node> addedNodes;

    private IGenericList<Node> removedNodes;

    /**
     * The siblings, attribute name, namespace and old value are all stored as given, and null is
     * accepted for each.
     */
    private Node previousSibling;

    private Node nextSibling;

    private String attributeName;

    private String attributeNamespace;

    private String oldValue;

    /**
     * Initializes a new instance of the MutationRecord class.
     * @param type The type.
     * @param target The target.
     * @param addedNodes The added nodes.
     * @param removedNodes The removed nodes.
     * @param previousSibling The previous sibling.
     * @param nextSibling The next sibling.
     * @param attributeName Name of the attribute.
     * @param attributeNamespace The attribute namespace.
     * @param oldValue The old value.
     */
    public MutationRecord(String type,
                   Node target,
                   IGenericList<Node> addedNodes,
                   IGenericList<Node> removedNodes,
                   Node previousSibling,
                   Node nextSibling,
                   String attributeName,
                   String attributeNamespace,
                   String oldValue)
    {
        // Every argument goes through its public setter. A subclass that overrides a setter
        // therefore also changes what construction stores.
        this.setType(type);
        this.setTarget(target);
        this.setAddedNodes(addedNodes);
        this.setRemovedNodes(removedNodes);
        this.setPreviousSibling(previousSibling);
        this.setNextSibling(nextSibling);
        this.setAttributeName(attributeName);
        this.setAttributeNamespace(attributeNamespace);
        this.setOldValue(oldValue);
    }

    /**
     *  Sets the type.
     *
     * @param value String
     */
    public void setType(String value)
    {
        // The setters do no checks and replace the field outright, so a record can be changed
        // after it is enqueued.
        type = value;
    }
    /**
     *  Sets the target.
     *
     * @param value Node
     */
    public void setTarget(Node value)
    {
        target = value;
    }
    /**
     *  Sets the added nodes.
     *
     * @param value IGenericList&lt;Node&gt;
     */
    public void setAddedNodes(IGenericList<Node> value)
    {
        addedNodes = value;
    }
    /**
     *  Sets the removed nodes.
     *
     * @param value IGenericList&lt;Node&gt;
     */
    public void setRemovedNodes(IGenericList<Node> value)
    {
        removedNodes = value;
    }
    /**
     *  Sets the previous sibling.
     *
     * @param value Node
     */
    public void setPreviousSibling(Node value)
    {
        previousSibling = value;
    }
    /**
     *  Sets the next sibling.
     *
     * @param value Node
     */
    public void setNextSibling(Node value)
    {
        nextSibling = value;
    }
    /**
     *  Sets the name of the attribute.
     *
     * @param value String
     */
    public void setAttributeName(String value)
    {
        attributeName = value;
    }
    /**
     *  Sets the attribute namespace.
     *
     * @param value String
     */
    public void setAttributeNamespace(String value)
    {
        attributeNamespace = value;
    }
    /**
     *  Sets the old value.
     *
     * @param value String
     */
    public void setOldValue(String value)
    {
        oldValue = value;
    }
}
