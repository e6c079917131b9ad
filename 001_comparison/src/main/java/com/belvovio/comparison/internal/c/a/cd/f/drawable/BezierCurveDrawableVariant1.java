package com.belvovio.comparison.internal.c.a.cd.f.drawable;

import com.belvovio.comparison.internal.cad.geometry.solids.PatchBase;

/**
 * The type BezierCurveDrawableVariant1.
 */
public class BezierCurveDrawableVariant1 extends BezierCurveDrawable {
    /**
     * Initializes a new instance of the BezierCurveDrawableVariant1 class.
     *
     * @param patchBase The source patch base
     */
    public BezierCurveDrawableVariant1(PatchBase patchBase) {
        // Only forwards to the parent. copy() is inherited, so copying this yields a plain
        // BezierCurveDrawable.
        super(patchBase);
    }
}
