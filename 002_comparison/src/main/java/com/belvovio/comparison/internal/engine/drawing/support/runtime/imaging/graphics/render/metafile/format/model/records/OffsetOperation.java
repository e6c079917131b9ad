/*
 * Record holding a count, X and Y scale floats and an owned Transform, copied from another
 * Operation. Bits 14 and 15 of its flags are readable as booleans. The scales and the count are
 * stored unchecked and default to 0, so a record that is never filled has zero scale factors.
 * getTransform exposes the Transform for in-place edits, and copyTransformTo fills a caller's
 * Transform from it.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.geometry.Transform;

public class OffsetOperation extends OperationBase {
    private int count;
    private float scaleX;
    private float scaleY;
    private Transform transform = new Transform();

    public OffsetOperation(Operation source) {
        super(source);
    }

    public final boolean hasFlag14() {
        return hasFlag(14);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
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

    public final Transform getTransform() {
        return transform;
    }

    public final void copyTransformTo(Transform destination) {
        destination.copyFrom(transform);
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
