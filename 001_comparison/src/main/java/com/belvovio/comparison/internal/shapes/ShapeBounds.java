/*
 * Keeps a shape's geometry bounds as top-left and bottom-right corners, plus the gap between the
 * path's top-left and the shape position. Instances are reference counted and go back to the pool
 * when the count reaches zero. applyOffset moves the top-left corner and notifies the change
 * handler.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.bundled.engine.slides.common.drawing.RectangleF;

class ShapeBounds extends ObservableNode {
    final GenericShape owner;
    private final BoundsPool pool;
    /**
     * Starts at 1 for the creator; each retain must be matched by a release.
     */
    private int refCount = 1;
    private Offset topLeft = new Offset();
    private Offset bottomRight = new Offset();
    private Offset offset = new Offset();

    public ShapeBounds(GenericShape genericShape, BoundsPool pool) {
        this.owner = genericShape;
        this.pool = pool;
        RectangleF bounds = genericShape.getGeometry().getPath().getBounds();
        this.topLeft = new Offset(bounds.getLeft(), bounds.getTop());
        this.bottomRight = new Offset(bounds.getRight(), bounds.getBottom());
        PositionedShape position = genericShape.getPosition();
        // For example, path bounds at (10, 20) and a shape position of (4, 5) give an offset of
        // (6, 15).
        this.offset = new Offset(bounds.getLeft() - position.getX(), bounds.getTop() - position.getY());
    }

    @Override // com.belvovio.comparison.internal.shapes.ObservableNode
    public final Offset getFirstBox() {
        return this.topLeft;
    }

    @Override // com.belvovio.comparison.internal.shapes.ObservableNode
    public final Offset getLastBox() {
        return this.bottomRight;
    }

    final void retain() {
        this.refCount++;
    }

    // Hands this instance back to the pool once the last reference is released.
    public final void release() {
        // The guard makes extra releases after the count reaches zero do nothing, so an instance
        // is recycled once each time its count drops to zero.
        if (this.refCount > 0) {
            this.refCount--;
            if (this.refCount == 0) {
                this.pool.recycle(this);
            }
        }
    }

    final void applyOffset(Offset delta) {
        // The new top-left is delta plus the stored offset, so with offset (6, 15) a delta of
        // (100, 200) gives (106, 215); bottomRight is not changed here.
        Offset.add(delta, this.offset).copyTo(this.topLeft);
        if (this.changeHandler != null) {
            this.changeHandler.invoke(this);
        }
    }
}
