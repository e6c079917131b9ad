package com.belvovio.comparison.words.api.nodes;

import java.util.List;

/**
 * Interface providing operations with composite nodes.
 *
 */
public interface CompositeNode extends ChangeNode, Iterable<com.belvovio.comparison.words.model.ChangeNode> {
    /**
     * Gets flat list of child nodes.
     *
     * @param includeInnerChildren specifies whether to include children of children.
     * @return List of child nodes.
     */
    List<ChangeNode> listChildren(boolean includeInnerChildren);

    /**
     * Gets flat list of all nodes of this node.
     *
     * @return List of all nodes of this node.
     */
    List<ChangeNode> getAllNodes();

    /**
     * Insert child node to this composite node.
     *
     * @param newChild New node to insert.
     * @param before   Whether to insert the new node before or after.
     */
    void insertNode(ChangeNode newChild, boolean before);

    /**
     * Insert child to this composite node after specified node.
     *
     * @param newChild New node to insert.
     * @param refChild Reference node.
     */
    void insertNodeAfter(ChangeNode newChild, ChangeNode refChild);
}
