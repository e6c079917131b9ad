/*
 * Immutable pairing of a shape with the affine transform that CompositeShape applies to that
 * shape's points when merging.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class ShapeSegment {
    private FontProperties shape;
    private AffineMatrix transform;

    public ShapeSegment(FontProperties shape, AffineMatrix transform) {
        this.shape = shape;
        this.transform = transform;
    }

    public final FontProperties getShape() {
        return shape;
    }

    public final AffineMatrix getTransform() {
        return transform;
    }
}
