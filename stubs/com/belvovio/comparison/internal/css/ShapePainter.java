// Stand-in for the engine's shape painters' base (internal.css.ShapePainter), which stands nowhere
// in the tree: a shape's geometry is its rectangle on the page, turned by its rotation about its
// centre; its layout bounds are that rectangle as measured.
package com.belvovio.comparison.internal.css;

import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

abstract class ShapePainter {
    final ShapeBase shape;
    private Geometry geometry;
    private Rectangle2D.Float measuredBounds;

    ShapePainter(ShapeBase shape) {
        this.shape = shape;
    }

    Geometry buildGeometry() {
        Rectangle2D.Float bounds = shape.getAbsoluteBounds();
        return new Geometry(bounds, AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()),
                bounds.getCenterX(), bounds.getCenterY()));
    }

    Rectangle2D.Float measure(Geometry value) {
        return value.bounds;
    }

    void finishLayout() {
    }

    Geometry getGeometry() {
        return geometry;
    }

    void setGeometry(Geometry value) {
        geometry = value;
    }

    void setMeasuredBounds(Rectangle2D.Float value) {
        measuredBounds = value;
    }

    Rectangle2D.Float getLayoutBounds() {
        return measuredBounds;
    }

    /** A shape's rectangle and the transform that places it on the page. */
    static final class Geometry {
        final Rectangle2D.Float bounds;
        private final AffineTransform transform;

        Geometry(Rectangle2D.Float bounds, AffineTransform transform) {
            this.bounds = bounds;
            this.transform = transform;
        }

        AffineTransform getTransform() {
            return transform;
        }
    }
}
