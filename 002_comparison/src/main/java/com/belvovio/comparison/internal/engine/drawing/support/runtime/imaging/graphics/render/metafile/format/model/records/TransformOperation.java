/*
 * Record holding X and Y angle floats and an owned Transform, copied from another Operation.
 * hasFlag14 reads bit 14 of its flags. Only the Y angle is range-checked.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.geometry.Transform;
import com.belvovio.comparison.internal.core.lib.graphics.runtime.lang.ChartIllegalArgumentException;

public class TransformOperation extends OperationBase {
    private float angleX;
    private float angleY;
    private Transform transform = new Transform();

    public TransformOperation(Operation source) {
        super(source);
    }

    public final boolean hasFlag14() {
        return hasFlag(14);
    }

    public final float getAngleX() {
        return angleX;
    }

    public final void setAngleX(float value) {
        // Unlike setAngleY, this accepts any float.
        angleX = value;
    }

    public final float getAngleY() {
        return angleY;
    }

    public final void setAngleY(float value) {
        // The bounds are inclusive: -360 and 360 pass, while 360.5 throws and leaves angleY
        // unchanged. NaN fails both comparisons, so it is stored.
        if (value < -360 || value > 360) {
            throw new ChartIllegalArgumentException("value");
        }

        angleY = value;
    }

    public final Transform getTransform() {
        return transform;
    }

    public final void copyTransformTo(Transform destination) {
        // Throws NullPointerException if destination is null; the stored Transform stays in place.
        destination.copyFrom(transform);
    }
}
