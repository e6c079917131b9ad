package com.belvovio.comparison.internal.engine.core.html.dom.traversal;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.LayoutRenderer;
import com.belvovio.comparison.internal.engine.core.html.support.nodes.NodeTree;

public class NodeIteratorImpl extends AbstractNodeTraversal implements NodeIterator, Disposable {

    private TreeWalker walker;
    private Node2 referenceNode;
    private boolean pointerBeforeReferenceNode;

    /**
     * Creates a new instance of NodeIterator.
     *
     * @param root          The root document node.
     * @param options       The options to use for iterating.
     * @param context       The context used to filter the request.
     */
    public NodeIteratorImpl(Node2 root, long options, ContextFactory context) {
        super(root, options, context);
        setReferenceNode(root);
        setPointerBeforeReferenceNode(true);
        walker = new TreeWalkerImpl(root, options, LayoutRenderer.ACCEPT_ALL);
    }


    /**
     * The node being pointed at.
     *
     * @return              The node being pointed at.
     */
    @Override
    public Node2 getReferenceNode() {
        return referenceNode;
    }

    private void setReferenceNode(Node2 value) {
        referenceNode = value;
    }


    /**
     * Flag indicating whether the pointer is before (true) the reference node (false) or after the reference node.
     *
     * @return The pointer is before (true) the reference node (false) or after the reference node.
     */
    @Override
    public boolean getPointerBeforeReferenceNode() {
        return pointerBeforeReferenceNode;
    }

    private void setPointerBeforeReferenceNode(boolean value) {
        pointerBeforeReferenceNode = value;
    }


    /**
     * Returns the next node.
     *
     * @return              Returns the next node.
     */
    @Override
    public Node2 nextNode() {
        return findNextNode();
    }


    /**
     * Returns the previous node.
     *
     * @return              Returns the previous node.
     */
    @Override
    public Node2 previousNode() {
        return findPreviousNode();
    }


    @Override
    public void detach() {
    }

    private Node2 findPreviousNode() {
        Node2 node = getReferenceNode();
        boolean before = getPointerBeforeReferenceNode();

        while (true) {
            if (before) {
                node = walker.previousNode();
                if (node == null)
                    return null;
            }
            else
                before = true;

            // 1 = accept
            if (acceptNode(node) == 1)
                break;
        }

        setReferenceNode(node);
        setPointerBeforeReferenceNode(before);
        return node;
    }

    private Node2 findNextNode() {
        Node2 node = getReferenceNode();
        boolean before = getPointerBeforeReferenceNode();

        while (true) {
            if (!before) {
                node = walker.nextNode();
                if (node == null) {
                    return null;
                }
            }
            else
                before = false;

            // 1 = accept
            if (acceptNode(node) == 1) {
                break;
            }
        }

        setReferenceNode(node);
        setPointerBeforeReferenceNode(before);
        return node;
    }


    /**
     * Disposes the iterator.
     *
     * @param disposing true if managed and unmanaged resources should be disposed; otherwise, false, which only unmanaged resources should be disposed.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            setReferenceNode(null);
        }
        super.dispose(disposing);
    }


    public static class IteratorRegistry extends ElementList<NodeIteratorImpl> {

        public void updateForRemoval(Node2 node) {
            for (NodeIteratorImpl nodeIterator : this) {
                if (nodeIterator.getRoot().getOwnerDocument() != node.ownerDocument) {
                    continue;
                }

                if (node == nodeIterator.getRoot() || NodeTree.isInSubtree(nodeIterator.getReferenceNode(), node)) {
                    break;
                }

                if (nodeIterator.getPointerBeforeReferenceNode()) {
                    Node2 next = nodeIterator.nextNode();
                    while (next != null && NodeTree.isInSubtree(next, node)) {
                        next = nodeIterator.nextNode();
                    }

                    if (next != null) {
                        nodeIterator.setReferenceNode(next);
                        break;
                    }

                    nodeIterator.setPointerBeforeReferenceNode(false);
                }

                if (node.getPreviousSibling() == null) {
                    nodeIterator.setReferenceNode(node.getParentNode());
                } else {
                    nodeIterator.setReferenceNode(node.getPreviousSibling());
                }
            }
        }
    }
}
