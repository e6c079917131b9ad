/*
 * Walks a DOM subtree from a movable current node, stopping only on nodes that the inherited
 * acceptNode accepts after applying its whatToShow mask and optional filter. Each move starts at
 * getCurrentNode and calls setCurrentNode only on the node it returns, so a null result leaves the
 * position unchanged. When a move descends, it still searches a skipped node's children but passes
 * over a rejected node's whole subtree.
 */
package com.belvovio.comparison.internal.engine.core.html.dom.traversal;

import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.engine.core.html.support.runtime.lang.Disposable;

// Filter results used below: 1 = accept, 2 = reject, 3 = skip.
public class TreeWalkerImpl extends AbstractNodeTraversal implements TreeWalker, Disposable {
    /**
     * Position of the walker; setCurrentNode sets it with no filter check and no root check.
     */
    private Node2 currentNode;

    public TreeWalkerImpl(Node2 root, long options, ContextFactory context) {
        super(root, options, context);
        setCurrentNode(root);
    }

    /**
     * Is used to traverse to the children in subtree.
     * @param walker TreeWalker.
     * @param start Starting position.
     * @return Returns either null or a node.
     */
    private static Node2 traverseSiblings(TreeWalkerImpl walker, boolean start) {
        // Backs firstChild (start true) and lastChild: finds the first or last accepted
        // descendant, searching inside skipped children before moving to their siblings.
        Node2 node = walker.getCurrentNode();

        node = start ? node.getFirstChild() : node.getLastChild();

        while (node != null) {
            short state = walker.acceptNode(node);
            if (state == 1) {
                walker.setCurrentNode(node);
                return node;
            }

            if (state == 3) {
                Node2 newNode = start ? node.getFirstChild() : node.getLastChild();
                if (newNode != null) {
                    node = newNode;
                    continue;
                }
            }

            while (node != null) {
                Node2 newNode = start ? node.getNextSibling() : node.getPreviousSibling();
                if (newNode != null) {
                    node = newNode;
                    break;
                }

                newNode = node.getParentNode();
                // Climbing back to the current node or the root means every descendant was tried,
                // so no child qualifies.
                if (newNode == null || walker.getRoot() == newNode || walker.getCurrentNode() == newNode) {
                    return null;
                }

                node = newNode;
            }
        }

        return null;
    }


    /**
     * Is used to traverse to the next/previous child in subtree.
     * @param walker TreeWalker.
     * @param start Starting position.
     * @return Returns either null or a node.
     */
    private static Node2 traverseChildren(TreeWalkerImpl walker, boolean start) {
        // Backs nextSibling (start true) and previousSibling; the root has no siblings within the
        // traversal, so it returns null at once.
        Node2 node = walker.getCurrentNode();

        if (node == walker.getRoot()) {
            return null;
        }

        while (true) {
            Node2 newNode = start ? node.getNextSibling() : node.getPreviousSibling();
            while (newNode != null) {
                node = newNode;
                short state = walker.acceptNode(node);
                if (state == 1) {
                    walker.setCurrentNode(node);
                    return node;
                }

                newNode = start ? node.getFirstChild() : node.getLastChild();
                if (state == 2 || newNode == null) {
                    newNode = start ? node.getNextSibling() : node.getPreviousSibling();
                }
            }

            newNode = node.getParentNode();
            if (newNode == null || walker.getRoot() == newNode) {
                return null;
            }

            node = newNode;

            // Siblings reached through a skipped parent still count, but an accepted parent is
            // itself visible, so nothing beyond it is a sibling of the current node.
            if (1 == walker.acceptNode(node)) {
                return null;
            }
        }
    }

    @Override
    public Node2 getCurrentNode()
    {
        return currentNode;
    }
    @Override
    public void setCurrentNode(Node2 value)
    {
        currentNode = value;
    }


    @Override
    public Node2 parentNode() {
        Node2 node = getCurrentNode();

        // The loop test runs before each step up, so the root itself is returned when it is
        // accepted.
        while (node != getRoot()) {
            node = node.getParentNode();

            if (node == null) {
                return null;
            }

            if (1 == acceptNode(node)) {
                setCurrentNode(node);
                return node;
            }
        }

        return null;
    }


    @Override
    public Node2 firstChild() {
        return traverseSiblings(this, true);
    }


    @Override
    public Node2 lastChild() {
        return traverseSiblings(this, false);
    }


    @Override
    public Node2 previousSibling() {
        return traverseChildren(this, false);
    }


    @Override
    public Node2 nextSibling() {
        return traverseChildren(this, true);
    }


    @Override
    public Node2 previousNode() {
        Node2 node = getCurrentNode();

        while (node != this.getRoot()) {
            Node2 sibling = node.getPreviousSibling();

            while (sibling != null) {
                node = sibling;

                short result = acceptNode(node);
                // Even an accepted node keeps descending, so a sibling subtree yields its last
                // accepted node in document order: with a previous sibling ul holding li1 and li2,
                // all accepted, the result is li2, not ul.
                while (2 != result && node.getFirstChild() != null) {
                    node = node.getLastChild();
                    result = acceptNode(node);
                }

                if (result == 1) {
                    setCurrentNode(node);
                    return node;
                }

                sibling = node.getPreviousSibling();
            }

            if (node == getRoot() || node.getParentNode() == null) {
                return null;
            }

            node = node.getParentNode();

            if (1 == acceptNode(node)) {
                setCurrentNode(node);
                return node;
            }
        }

        return null;
    }


    @Override
    public Node2 nextNode() {
        Node2 node = getCurrentNode();
        // Starting at accept lets the first pass descend into the current node's children without
        // testing the current node again.
        short result = 1;

        while (true) {
            while (result != 2 && node != null && node.getFirstChild() != null) {
                node = node.getFirstChild();
                result = acceptNode(node);

                if (1 == result) {
                    setCurrentNode(node);
                    return node;
                }
            }

            Node2 sibling = null;
            Node2 temp = node;

            // Finds the next sibling of the node or of its nearest ancestor that has one; reaching
            // getRoot first means the subtree is exhausted.
            while (temp != null) {
                if (temp == getRoot()) {
                    return null;
                }

                sibling = temp.getNextSibling();

                if (sibling != null) {
                    node = sibling;
                    break;
                }

                temp = temp.getParentNode();
            }

            // If the sibling is not accepted, the next pass descends into it unless it was
            // rejected.
            result = acceptNode(node);

            if (1 == result) {
                setCurrentNode(node);
                return node;
            }
        }
    }
}
