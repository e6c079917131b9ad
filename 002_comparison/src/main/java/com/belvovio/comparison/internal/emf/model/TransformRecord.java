/*
 * Groups an affine transform with a brush and a pen. Each one has a getter and a setter that
 * stores the given reference with no checks.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;

public class TransformRecord extends EmfObjectBase {

    private AffineMatrix transform;
    private BrushObject brush;
    private PenObject pen;

    // region Properties

    public final AffineMatrix getTransform() {
        return transform;
    }

    public final void setTransform(AffineMatrix value) {
        transform = value;
    }

    public final BrushObject getBrush() {
        return brush;
    }

    public final void setBrush(BrushObject value) {
        brush = value;
    }

    public final PenObject getPen() {
        return pen;
    }

    public final void setPen(PenObject value) {
        pen = value;
    }

    // endregion
}
