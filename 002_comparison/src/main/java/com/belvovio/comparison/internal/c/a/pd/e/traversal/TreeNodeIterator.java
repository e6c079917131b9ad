package com.belvovio.comparison.internal.c.a.pd.e.traversal;

import com.belvovio.comparison.internal.c.a.pd.e.base.util.ArtifactOwner;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.NodeFilter;
import com.belvovio.comparison.internal.c.a.pd.e.iteration.TreeIterator;
import com.belvovio.comparison.internal.c.a.pd.e.nodes.Node;

/**
 * Represents the TreeNodeIterator which can be used to iterate through the tree.
 */
public class TreeNodeIterator extends NodeIteratorBase implements TreeIterator, ArtifactOwner {
    private Node current;

    /**
     * Creates a new TreeNodeIterator.
     */
    public TreeNodeIterator(Node root, long whatToShow, NodeFilter filter) {
        super(root, whatToShow, filter);
        this.current = root;
    }

    /**
     * Gets the node which is currently pointed to.
     */
    public Node getCurrent() {
        return current;
    }

    /**
     * Gets the next node, that should be shown to the user
     */
    public Node nextNode() {
        // The search starts below the current node and stays inside its subtree; a null result
        // leaves current unchanged.
        Node node = current.getFirstChild();

        while (node != null) {
            // Acceptance 1 returns the node, 3 lets its children be searched, and any other value
            // moves on to the sibling.
            short acceptance = this.accept(node);

            // Check if the current node was accepted
            if (1 == acceptance) {
                current = node;
                return node;
            }

            // Descend into the children of a skipped node
            if (3 == acceptance) {
                Node child = node.getFirstChild();

                if (child != null) {
                    node = child;
                    continue;
                }
            }

            // Otherwise continue with the next sibling
            Node sibling = node.getNextSibling();

            if (sibling != null) {
                node = sibling;
                continue;
            }

            // Without a sibling continue with the next sibling of the nearest ancestor that has one,
            // unless the climb reaches the root or the current node
            Node parent = node.getParentNode();

            while (parent != null && parent != getRoot() && parent != current
                    && parent.getNextSibling() == null) {
                parent = parent.getParentNode();
            }

            if (parent == null || parent == getRoot() || parent == current) {
                return null;
            }

            node = parent.getNextSibling();
        }

        return null;
    }

    /**
     * Gets the previous node, that should be shown to the user
     */
    public Node previousNode() {
        // Mirror of nextNode: searches the current node's subtree starting from the last child and
        // going backwards.
        Node node = current.getLastChild();

        while (node != null) {
            short acceptance = this.accept(node);

            // Check if the current node was accepted
            if (1 == acceptance) {
                current = node;
                return node;
            }

            // Descend into the children of a skipped node
            if (3 == acceptance) {
                Node child = node.getLastChild();

                if (child != null) {
                    node = child;
                    continue;
                }
            }

            // Otherwise continue with the previous sibling
            Node sibling = node.getPreviousSibling();

            if (sibling != null) {
                node = sibling;
                continue;
            }

            // Without a sibling continue with the previous sibling of the nearest ancestor that has
            // one, unless the climb reaches the root or the current node
            Node parent = node.getParentNode();

            while (parent != null && parent != getRoot() && parent != current
                    && parent.getPreviousSibling() == null) {
                parent = parent.getParentNode();
            }

            if (parent == null || parent == getRoot() || parent == current) {
                return null;
            }

            node = parent.getPreviousSibling();
        }

        return null;
    }

    // Walks the tree in document order and returns the next accepted node.
    public Node nextMatchingNode() {
        Node node = current;
        // Starting at 1 means the current node is not tested again; the loop first descends
        // into its children.
        short acceptance = 1;

        while (node != null) {
            // Go deep first
            while (2 != acceptance && node.hasChildNodes()) {
                node = node.getFirstChild();
                acceptance = this.accept(node);

                if (1 == acceptance) {
                    current = node;
                    return node;
                }
            }

            // Move to the next sibling, climbing up to the ancestors when needed
            node = findDescendant(node);

            if (node == null) {
                return null;
            }

            // Check if current node is valid
            acceptance = this.accept(node);

            if (1 == acceptance) {
                current = node;
                return node;
            }
        }

        return null;
    }

    /**
     * Returns the next sibling of the node or of its nearest ancestor that has one. Returns null
     * once the climb reaches the root, so the walk never leaves the root's subtree.
     */
    private Node findDescendant(Node tag) {
        Node deep = null;

        do {
            deep = tag.getNextSibling();

            if (deep == null) {
                tag = tag.getParentNode();
            }

            if (tag == null || tag == getRoot()) {
                return null;
            }
        } while (deep == null);

        return deep;
    }
}
