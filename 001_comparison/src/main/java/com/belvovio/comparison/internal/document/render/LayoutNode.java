/*
 * Base class for layout nodes, each kept in a doubly linked list of siblings inside a LayoutTree,
 * with a Context parent taken from that tree. Position, margin and offset are computed during
 * layout: arrange stores a measured position, and the margin and offset are filled in lazily the
 * first time they are read after a reset. Absolute offsets build up through the chain of trees,
 * and style lookup falls back to a default FontResolver when no parent supplies one. Call
 * attachToTree before linking siblings, because the sibling setters compare roots, and getRoot is
 * the attached tree.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.layout.base.drawing.Offset;
import com.belvovio.comparison.internal.document.render.layout.base.drawing.Size2;
import com.belvovio.comparison.internal.document.render.layout.system.exceptions.InvalidOperationException;

public abstract class LayoutNode implements VisualElement {
    /**
     * A node of type 0 becomes its own parent. The cast means such a node must also be a Context.
     */
    protected LayoutNode(int nodeType) {
        this.nodeType = nodeType;
        setContext(ObjectId.newId());
        if (nodeType == 0) {
            this.parent = (Context) this;
        }
    }

    private Context parent;

    public Context getParent() {
        return parent;
    }

    protected void setParent(Context value) {
        parent = value;
    }

    /**
     * Asks the parent for its root style and falls back to FontResolver.createDefault() when there
     * is no parent or the parent returns null.
     */
    FontResolver getRootStyle() {
        FontResolver retval = null;
        if (getParent() != null) {
            retval = getParent().getRootStyle();
        }
        return retval != null ? retval : FontResolver.createDefault();
    }

    private final int nodeType;

    public int getNodeType() {
        return nodeType;
    }


    public LayoutContainer getRoot() {
        return getTree();
    }


    @Override
    public VisualElement getNext() {
        return getPreviousSibling();
    }


    @Override
    public VisualElement getPrevious() {
        return getNextSibling();
    }

    private ObjectId context;

    ObjectId getContext() {
        return context;
    }

    void setContext(ObjectId value) {
        context = value;
    }

    private LayoutTree tree;

    LayoutTree getTree() {
        return tree;
    }

    private void setTree(LayoutTree value) {
        tree = value;
    }

    private LayoutNode previousSibling;

    LayoutNode getPreviousSibling() {
        return previousSibling;
    }

    private void setPreviousSibling(LayoutNode value) {
        previousSibling = value;
    }

    private LayoutNode nextSibling;

    LayoutNode getNextSibling() {
        return nextSibling;
    }

    private void setNextSibling(LayoutNode value) {
        nextSibling = value;
    }

    /**
     * Holds the size stored by the last arrange. It is handed out only as a copy.
     */
    private Size2 position = new Size2();

    Size2 getPositionCopy() {
        return position.copy();
    }

    void setPosition(Size2 value) {
        position = value;
    }

    /**
     * Combines a copy of the stored position with the margin through
     * PositionCalculator2.addMargin.
     */
    Size2 getAbsolutePosition() {
        return PositionCalculator2.addMargin(getPositionCopy(), getMargin());
    }

    private Margin2 margin = new Margin2();

    Margin2 getMargin() {
        //lazy initialization
        if (Margin2.areEqual(margin, Margin2.EMPTY)) {
            margin = createDefaultMargin();
        }

        return margin;
    }

    private Offset offset = new Offset();

    Offset getOffset() {
        //lazy initialization
        if (Offset.areEqual(offset, Offset.EMPTY)) {
            offset = createDefaultOffset();
        }
        // Returns a copy, so getAbsoluteOffset can add to it without changing the stored offset.
        return offset.copy();
    }

    Offset getAbsoluteOffset() {
        // Adds the tree's absolute offset, which is resolved recursively up the chain of trees.
        // For example, an own offset of (2,3) in a tree at (10,20) gives (12,23).
        Offset retval = getOffset();
        if (getTree() != null) {
            Offset parentOffset = getTree().getAbsoluteOffset();
            retval.setX(retval.getX() + parentOffset.getX());
            retval.setY(retval.getY() + parentOffset.getY());
        }
        return retval;
    }

    /**
     * Attaching sets the tree and takes the parent from it. Passing null detaches the node and
     * clears its parent.
     */
    void attachToTree(LayoutTree tree) {
        setTree(tree);
        if (tree == null) {
            updateParent(null);
        } else {
            updateParent(tree.getParent());
        }
    }


    void assignNextSibling(LayoutNode value) {
        // A sibling must share this node's root, which is its tree. Null is allowed and unlinks
        // the sibling.
        if (value != null && value.getRoot() != getRoot()) {
            throw new InvalidOperationException("The node belongs to other node or tree.");
        }

        setNextSibling(value);
    }


    void assignPreviousSibling(LayoutNode value) {
        if (value != null && value.getRoot() != getRoot()) {
            throw new InvalidOperationException("The node belongs to other node or tree.");
        }

        setPreviousSibling(value);
    }

    /**
     * Putting the EMPTY sentinels back makes the next getMargin and getOffset call recompute their
     * defaults.
     */
    void resetLayout() {
        setPosition(Size2.EMPTY.copy());
        offset = Offset.EMPTY;
        margin = Margin2.EMPTY;
    }


    float getPreferredWidth() {
        return 0;
    }

    Size2 arrange(Size2 finalSize) {
        // Measures a copy of finalSize, stores the result as the position, and returns that
        // position with the margin applied.
        setPosition(measureContent(finalSize.copy()));
        return this.getAbsolutePosition();
    }


    Size2 measure(Size2 availableSize) {
        return new Size2(getPreferredWidth(), 0);
    }

    Size2 measureContent(Size2 availableSize) {
        return measure(availableSize.copy());
    }

    Offset createDefaultOffset() {
        return PositionCalculator.computeOffset(this);
    }

    int getAlignment() {
        return 0;
    }

    Margin2 createDefaultMargin() {
        return new Margin2();
    }

    /**
     * A non-null parent is simply set. Null clears the parent and previous sibling, but only if a
     * parent was set.
     */
    void updateParent(Context parent) {
        //parent needed to get resources from styles etc
        if (parent != null) {
            setParent(parent);
        } else if (this.getParent() != null) {
            this.setParent(null);
            this.setPreviousSibling(null);
        }
    }

    /**
     * Changes the given size in place and returns it. For example, a 100x50 size with margins of
     * left 5, right 5, top 2 and bottom 3 becomes 90x45.
     */
    final Size2 applyMargin(Size2 size) {
        Margin2 margin = getMargin();
        size.setWidth(size.getWidth() - (margin.getLeft() + margin.getRight()));
        size.setHeight(size.getHeight() - (margin.getTop() + margin.getBottom()));
        return size;
    }

    float getMinHeight() {
        return 0;
    }
}
