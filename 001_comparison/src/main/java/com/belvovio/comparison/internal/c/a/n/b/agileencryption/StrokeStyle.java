/*
 * Holds a stroke's transform, origin, scale and path items. The constructor sets the scale to 1 on
 * both axes and the path items to an empty list, so a style read without those properties is
 * unscaled and has no path.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.common.Transform2;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class StrokeStyle extends NodeBase<ObjectId> {
    private Transform2 transform = new Transform2();
    private float originX;
    private float originY;
    private float scaleX;
    private float scaleY;
    private IGenericEnumerable<ShapeNode> pathItems;

    public StrokeStyle(ObjectId documentContext) {
        super(33, documentContext);
        setScaleX(1.0f);
        setScaleY(1.0f);
        // Starting with an empty list means getPathItems does not return null unless setPathItems
        // is later given null.
        setPathItems(new List<ShapeNode>());
    }

    public final void setTransform(Transform2 value) {
        transform = value.copy();
    }

    public final float getOriginX() {
        return originX;
    }

    public final void setOriginX(float value) {
        originX = value;
    }

    public final float getOriginY() {
        return originY;
    }

    public final void setOriginY(float value) {
        originY = value;
    }

    public final float getScaleX() {
        return scaleX;
    }

    public final void setScaleX(float value) {
        scaleX = value;
    }

    public final float getScaleY() {
        return scaleY;
    }

    public final void setScaleY(float value) {
        scaleY = value;
    }

    public final IGenericEnumerable<ShapeNode> getPathItems() {
        return pathItems;
    }

    /**
     * Package-private, so only code in this package can replace the path items.
     */
    final void setPathItems(IGenericEnumerable<ShapeNode> value) {
        pathItems = value;
    }
}
