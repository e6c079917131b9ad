/*
 * Record with a count and a Transform that it owns, copied from another Operation. The Transform
 * is created with the record and never replaced. getTransform hands out that live instance, so
 * callers edit it in place. copyTransformTo instead passes it to the caller's Transform through
 * copyFrom.
 */
package com.belvovio.comparison.internal.engine.drawing.support.runtime.imaging.graphics.render.metafile.format.model.records;

import com.belvovio.comparison.internal.core.lib.graphics.runtime.drawing.format.vector.metafile.geometry.Transform;

public class DocumentContext2 extends OperationBase {
    private int count;
    private Transform transform = new Transform();

    public DocumentContext2(Operation source) {
        super(source);
    }

    public final boolean hasFlag15() {
        return hasFlag(15);
    }

    public final boolean hasFlag14() {
        return hasFlag(14);
    }

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }

    public final Transform getTransform() {
        return transform;
    }

    /**
     * Throws NullPointerException if destination is null.
     */
    public final void copyTransformTo(Transform destination) {
        destination.copyFrom(transform);
    }
}
