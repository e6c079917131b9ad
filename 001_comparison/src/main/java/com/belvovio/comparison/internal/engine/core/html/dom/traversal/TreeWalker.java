package com.belvovio.comparison.internal.engine.core.html.dom.traversal;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.engine.core.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;

/**
 * The TreeWalker interface represents the nodes of a document subtree and a position within these nodes.
 */
@Internal
@Exposed
public interface TreeWalker extends NodeTraversal, Disposable {

    /**
     * Retrieves the current node.
     *
     * @return              The currently node pointed at by the iterator.
     */
    @Exposed
    Node2 getCurrentNode();

    /**
     * Sets the current node.
     *
     * @param currentNode   The new value to be set.
     */
    @Exposed
    void setCurrentNode(Node2 currentNode);


    /**
     * Moves the internal pointer to point to the parent of the node currently being pointed at, if there is a parent and 
     * it's within the iterator's subtree. Returns the new node being pointed at.
     *
     * @return              The new node being pointed at, or null.
     */
    @Exposed
    Node2 parentNode();


    /**
     * Moves the internal pointer to point to the first child of the node currently being pointed, if there are children in
     * the subtree of this iterator. Returns the new node being pointed at.
     *
     * @return              The new node being pointed at, or null.
     */
    @Exposed
    Node2 firstChild();


    /**
     * Moves the internal pointer to point to the last child of the node currently being pointed, if there are children in
     * the subtree of this iterator. Returns the new node being pointed at.
     *
     * @return              The new node being pointed at, or null.
     */
    @Exposed
    Node2 lastChild();


    /**
     * Moves the internal pointer to point to the previous sibling of the node currently being pointed, if there are siblings
     * in the subtree of this iterator. Returns the new node being pointed at.
     *
     * @return              The new node being pointed at, or null.
     */
    @Exposed
    Node2 previousSibling();


    /**
     * Moves the internal pointer to point to the next sibling of the node currently being pointed, if there are siblings
     * in the subtree of this iterator. Returns the new node being pointed at.
     *
     * @return              The new node being pointed at, or null.
     */
    @Exposed
    Node2 nextSibling();


    /**
     * Moves the internal pointer to point to the previous sibling of the node of a suitable previous sibling of one of the
     * parent, if there are siblings in the subtree of this iterator. Returns the new node being pointed at.
     *
     * @return              The new node being pointed at, or null.
     */
    @Exposed
    Node2 previousNode();


    /**
     * Moves the internal pointer to point to the next sibling of the node or of a suitable next sibling of one of the
     * parent, if there are siblings in the subtree of this iterator. Returns the new node being pointed at.
     *
     * @return              The new node being pointed at, or null.
     */
    @Exposed
    Node2 nextNode();
}
