/*
 * Holds an affine transform and an array of BrushObject glyphs, each exposed through a plain
 * getter and setter that stores the given reference.
 */
package com.belvovio.comparison.internal.emf.model;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.AffineMatrix;

public final class StringValue extends EmfObjectBase {

    private AffineMatrix transform;
    private BrushObject[] glyphs;

    // region Properties

    public final AffineMatrix getTransform() {
        return transform;
    }

    public final void setTransform(AffineMatrix value) {
        transform = value;
    }

    public final BrushObject[] getGlyphs() {
        return glyphs;
    }

    public final void setGlyphs(BrushObject[] value) {
        glyphs = value;
    }

    // endregion
}
