package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.core.FloatMath;
import com.belvovio.comparison.internal.c.a.n.internal.drawing.Size;
import com.belvovio.comparison.internal.c.a.n.internal.lang.Operators;
import com.belvovio.comparison.internal.c.a.n.internal.text.StringAccumulator;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.n.system.collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentNullException;

import java.util.Iterator;
import java.util.List;

/**
 * Represents a document node that can have child nodes.
 */

public abstract class CompositeNode<T extends INode> extends CompositeNodeBase implements IGenericEnumerable<T> {
    /**
     * Children form a doubly linked sibling chain bounded by firstChild and lastChild. Both are
     * null when there are no children, and both hold the same node when there is one.
     */
    private T firstChild;

    private T lastChild;

    protected CompositeNode(int type) {
        super(type);
    }

    protected CompositeNode(Document document, int type) {
        super(document, type);
    }

    /**
     * Gets this node`s first child.
     */
    public T getFirstChild() {
        return firstChild;
    }

    private void setFirstChild(T value) {
        firstChild = value;
    }

    /**
     * Gets this node`s last child.
     */
    public T getLastChild() {
        return lastChild;
    }

    private void setLastChild(T value) {
        lastChild = value;
    }

    /**
     * Gets list of collection that contain the children of this node.
     */
    public List<T> getChildren() {
        // A new list is filled from this node's enumeration, so later changes to the children do
        // not alter it.
        return new com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List<T>(this);
    }

    /* package */Node getInternalFirstChild() {
        return Operators.as(this.getFirstChild(), Node.class);
    }

    /* package */Node getInternalLastChild() {
        return Operators.as(this.getLastChild(), Node.class);
    }

    /**
     * Provides strongly typed enumerator for collection.
     * 
     * @return Collection`s strongly typed enumerator.
     */
    @Override
    public IGenericEnumerator<T> iterator() {
        INode child = getFirstChild();

        // 256 is only the starting capacity; the list grows as needed.
        com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List<T> arr = new com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List<T>(256); // Node count is unknown.
        // Children are copied into a list before iteration starts. A visitor or caller can
        // therefore remove or append children without breaking the walk.
        while (child != null) {
            INode curChild = child;
            // The next sibling is read before the current child is stored, so the walk moves on
            // from the original links.
            child = child.getNextSibling();
            arr.addItem((T) curChild);
        }

        return arr.iterator();
    }

    /**
     * Adds the specified node to the end of the list of child nodes for this node.
     * 
     * @param newChild
     *            The new child to add.
     * @return The node added.
     */
    public T appendChildLast(T newChild) {
        // The hook runs only after the child is fully linked in.
        T curChild = appendChildInternal(newChild);
        onChildAdded(newChild);
        return curChild;
    }

    /**
     * Removes the child node from the child node collection.
     * 
     * @param oldChild
     *            Node being removed.
     * @return The node removed.
     */
    public T removeChild(T oldChild) {
        // Checks run before any link changes, so a rejected call leaves the tree untouched.
        if (oldChild == null) {
            throw new ArgumentNullException("oldChild", "The oldChild cannot be a null reference.");
        }

        Node oldChildInternal = Operators.as(oldChild, Node.class);
        if (oldChildInternal == null) {
            throw new ArgumentException("The node's type isn't supported.");
        }

        if (oldChildInternal.getParentNode() != this) {
            throw new ArgumentException("The node belongs to the other node.");
        }

        checkDocument(oldChildInternal);
        // The end pointers are updated first, while the removed node still holds its sibling
        // links. With a single child, both end pointers become null.
        if (oldChildInternal == getInternalLastChild()) {
            setLastChild((T) oldChild.getPreviousSibling());
        }

        if (oldChildInternal == getInternalFirstChild()) {
            setFirstChild((T) oldChild.getNextSibling());
        }

        // Both neighbours are read before either link is changed.
        Node nextSibling = Operators.as(oldChildInternal.getNextSibling(), Node.class);
        Node previousSibling = Operators.as(oldChildInternal.getPreviousSibling(), Node.class);

        if (previousSibling != null) {
            previousSibling.setNextSibling(nextSibling);
        }

        if (nextSibling != null) {
            nextSibling.setPreviousSibling(previousSibling);
        }

        // Parent and sibling links are cleared, so checkNodeToBeInserted accepts the node again
        // elsewhere.
        oldChildInternal.setParent(null);

        // remove internal relink properties
        oldChildInternal.setPreviousSibling(null);
        oldChildInternal.setNextSibling(null);

        // The hook runs after the node is fully detached.
        onChildRemoved(oldChild);
        return oldChild;
    }

    /**
     * Allows visiting of a node by document visitor.
     * 
     * @param visitor
     *            User visitor which implements the IDocumentVisitor.
     */
    @Override
    public void accept(DocumentVisitor visitor) {
        // Walks the snapshot, so visitors may change the children without breaking the walk.
        Iterator<T> enumerator = iterator();
        while (enumerator.hasNext()) {
            enumerator.next().accept(visitor);
        }
    }

    /**
     * Returns a collection that contains all child nodes of the specified type.
     * 
     * @param type
     *            {@link Class} Type type to look for.
     * @param <T1>
     *            Type of the nodes.
     * @return Collection of child nodes of the requested type.
     */
    public <T1 extends Node> List<T1> getChildNodes(Class<T1> type) {
        return com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List.toJava(getChildNodesInternal(type));
    }

    @Override
    /* package */<T1 extends Node> com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List<T1> getChildNodesInternal(Class<T1> type) {
        com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List<T1> nodes = new com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List<T1>(256); // Node count is unknown.
        // Collects matches at every depth, in document order.
        collectChildNodes(type, nodes, this);
        return nodes;
    }

    /**
     * Gets text of this node and all its children.
     * 
     * @return Text of this node and all its children.
     */
    public String getText() {
        StringAccumulator sb = new StringAccumulator();
        // Text of all nested RichText nodes is joined in document order with no separator.
        for (RichText richText : this.getChildNodesInternal(RichText.class)) {
            sb.append(richText.getText());
        }
        return sb.toString();
    }

    /* package */void onChildAdded(T child) {
    }

    /* package */void onChildRemoved(T child) {
    }

    /**
     * Resets properties related to layout (text lines, size, position, etc.) on a node and all its children. It must be called for nodes that have been copied to another document or their position or lines must be recalculated
     */
    @Override
    /* package */void resetLayout() {
        super.resetLayout();

        // Every child resets its own layout; composite children recurse into their subtrees.
        Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            ((Node) iterator.next()).resetLayout();
        }
    }

    /**
     * Recursively calculates minimal inner width of nodes.
     * 
     * @return The calculated minimal inner width.
     */
    @Override
    /* package */float getMinInnerWidth() {
        float minWidth = super.getMinInnerWidth();

        for (T el : this) {
            Node node = (Node) el;
            // A child needs its own minimum width plus its left and right margins. A child with
            // minimum 50 and margins 5 and 5 needs 60.
            minWidth = FloatMath.max(minWidth, node.getMinInnerWidth() + node.getMargins().getLeft() + node.getMargins().getRight());
        }

        return minWidth;
    }

    /**
     * Recursively calculates inner size of child nodes.
     * 
     * @param parentInnerSize
     *            The inner size of the parent node.
     * @return The calculated inner size of the composite node.
     */
    @Override
    /* package */Size calculateInnerSize(Size parentInnerSize) {
        // Copies are passed so the callee cannot change parentInnerSize, which is used again
        // below.
        Size innerSize = getInitialInnerSize(parentInnerSize.copy());
        Size maxInnerSize = maxInnerSize(parentInnerSize.copy());

        for (T el : this) {
            Node node = (Node) el;
            Size size = node.actualizeSize(maxInnerSize.copy());
            // A child with a non-zero alignment stretches the width to the parent's full inner
            // width. Other children widen it to their width plus their horizontal offset.
            if (node.getAlignment() != 0) {
                innerSize.setWidth(parentInnerSize.getWidth());
            } else {
                innerSize.setWidth(FloatMath.max(innerSize.getWidth(), size.getWidth() + node.getRelativePosition().getOffset()));
            }
            // Children are stacked vertically, so their heights add up: children of height 10 and
            // 20 add 30.
            innerSize.setHeight(innerSize.getHeight() + size.getHeight());
        }

        return innerSize;
    }

    protected final void checkDocument(Node node) {
        // A null node passes this check.
        if (node != null && node.getDocument() != getDocument()) {
            throw new ArgumentException("The node belongs to the other document.");
        }
    }

    // Collects the nodes of the given type recursively through all nested composite nodes.
    private <T1 extends Node> void collectChildNodes(Class<T1> type, com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List<T1> nodes, IEnumerable enumerable) {
        for (Node each : (Iterable<Node>) enumerable) {
            if (Operators.is(each, type)) {
                nodes.addItem(Operators.as(each, type));
            }
            CompositeNodeBase containerNode = Operators.as(each, CompositeNodeBase.class);
            if (containerNode != null) {
                // Nested containers add their own matches, so the result spans the whole subtree.
                nodes.addRange(containerNode.getChildNodesInternal(type));
            }
        }
    }

    // this method checks "what" T can be inserted as a newChild.
    /* package */void checkNodeToBeInserted(T newChild) {
        if (newChild == null) {
            throw new ArgumentNullException("newChild", "The newChild cannot be a null reference.");
        }

        Node newChildInternal = Operators.as(newChild, Node.class);

        // A node that already has a parent is rejected. It has to be removed first, which clears
        // its parent.
        if (newChildInternal == null) {
            throw new ArgumentException("The node's type isn't supported.");
        } else if (newChildInternal.getParentNode() != null) {
            throw new ArgumentException("The node belongs to the other node.");
        } else if (newChildInternal.getDocument() == null) {
            //If we try to add a node without document to a composite node block we need to set document to a newChild node.
            newChildInternal.setDocument(getDocument());
        }

        checkDocument(newChildInternal);
    }

    private T appendChildInternal(T newChild) {
        checkNodeToBeInserted(newChild);

        Node newChildInternal = Operators.as(newChild, Node.class);

        // The parent is set before linking. The old last child is still the end here, so it is
        // linked to the new node before lastChild moves.
        newChildInternal.setParent(this);

        if (getFirstChild() != null) {
            getInternalLastChild().setNextSibling(newChildInternal);
            newChildInternal.setPreviousSibling(getInternalLastChild());
        } else {
            // An empty list starts with the new node as both first and last child.
            setFirstChild(newChild);
        }

        setLastChild(newChild);

        return newChild;
    }
}
