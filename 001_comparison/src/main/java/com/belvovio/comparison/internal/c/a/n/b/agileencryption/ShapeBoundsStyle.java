/*
 * Mutable record for a shape's bounds: a fixed item collection, a transform kept as a private
 * copy, and four float margins that start at 0.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.common.Transform2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class ShapeBoundsStyle extends NodeBase<ObjectId> {
    /**
     * Created once in the constructor and exposed only through its getter, so callers add to this
     * collection rather than replace it.
     */
    private final ItemCollection items;
    private Transform2 transform = new Transform2();
    private float marginLeft;
    private float marginTop;
    private float marginRight;
    private float marginBottom;

    public ShapeBoundsStyle(ObjectId documentContext) {
        super(34, documentContext);
        items = new ItemCollection();
    }

    public final void setTransform(Transform2 value) {
        // Copies on set, so the caller can change its transform later without affecting this
        // style.
        transform = value.copy();
    }

    public final float getMarginLeft() {
        return marginLeft;
    }

    public final void setMarginLeft(float value) {
        marginLeft = value;
    }

    public final float getMarginTop() {
        return marginTop;
    }

    public final void setMarginTop(float value) {
        marginTop = value;
    }

    public final float getMarginRight() {
        return marginRight;
    }

    public final void setMarginRight(float value) {
        marginRight = value;
    }

    public final float getMarginBottom() {
        return marginBottom;
    }

    public final void setMarginBottom(float value) {
        marginBottom = value;
    }

    public final ItemCollection getItems() {
        return items;
    }
}
