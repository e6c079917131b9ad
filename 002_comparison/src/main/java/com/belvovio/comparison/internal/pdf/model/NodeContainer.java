package com.belvovio.comparison.internal.pdf.model;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Abstract container node. Contains child nodes.
 */
public abstract class NodeContainer extends Node2 implements Iterable<Node2>
{
    /**
     * Children data structure.
     */
    protected List<Node2> children = new LinkedList<Node2>();

    @Override
    public Iterator<Node2> iterator()
    {
        return children.iterator();
    }

    /**
     * Adds node list to children list.
     * 
     * @param nodes
     *            - Nodes.
     */
    public void addAll(List<Node2> nodes)
    {
        // nodes must be non-null. Each node is added in list order through add, so each one gets
        // this container as its parent.
        for (Node2 n : nodes)
        {
            this.add(n);
        }
    }

    /**
     * Adds node to children list.
     * 
     * @param node Node.
     * @return Index of added node.
     */
    public int add(Node2 node)
    {
        // A null node is still appended and counted; only the parent link is skipped. Iteration
        // and getChild can therefore return null.
        if (node != null)
            node.setParent(this);
        children.add(node);
        // Nodes are only appended here, so this is always the last position. getChild on a
        // LinkedList walks the list, so it costs O(index).
        return children.size() - 1;
    }

    /**
     * Gets child node by index.
     * 
     * @param index Index of returned node.
     * @return Child node.
     */
    public Node2 getChild(int index)
    {
        return children.get(index);
    }

    /**
     * Gets number of child nodes.
     */
    public int getChildCount()
    {
        return children.size();
    }

    @Override
    public String toString()
    {
        return children.toString();
    }
}
