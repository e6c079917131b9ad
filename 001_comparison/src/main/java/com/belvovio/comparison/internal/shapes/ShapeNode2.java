/*
 * Extends Comment with a layout shape, a child list, a level, an index, a kind and a transform
 * identifier, and reports its owning CommentCollection as its parent context. The constructor
 * hands the author, text, slide, position anchor and formatted creation time to Comment. It then
 * keeps the layout and owner and seeds the transform.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.common.office.shapes.util.drawing.PointF;

public final class ShapeNode2 extends Comment implements ChartContext, ChartNode {
    private GenericShape layout;
    private ChildList children = new ChildList();
    private CommentCollection owner;
    private int level;
    private int index;
    private byte kind;
    /**
     * This field is never reassigned, and applyTransform writes into it through copyTo, so a
     * reference taken from getTransform stays this node's identifier.
     */
    private Identifier transform = new Identifier();

    public final PageInfo2 getLayout() {
        // The stored GenericShape is returned typed as PageInfo2.
        return layout;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }

    public final byte getKind() {
        return this.kind;
    }

    public final void setKind(byte value) {
        this.kind = value;
    }

    final Identifier getTransform() {
        return transform;
    }

    final void applyTransform(Identifier transform) {
        transform.copyTo(this.transform);
    }

    ShapeNode2(CommentCollection owner, CommentAuthor author, String text, Slide slide, GenericShape layout, PointF position, DateFormats createdTime) {
        super(owner, author, text, slide, position.getAnchor(), createdTime.getFormat());
        this.layout = layout;
        this.owner = owner;

        applyTransform(Identifier.create().duplicate());
    }

    final ChildList getChildren() {
        return children;
    }


    @Override
    public final ChartContext getParentCollection() {
        // Returns the owner captured at construction, the same collection that was passed on to
        // Comment.
        return this.owner;
    }
}
