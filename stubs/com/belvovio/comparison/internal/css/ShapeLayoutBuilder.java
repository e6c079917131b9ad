// Stand-in for the engine's layout of a shape: its rectangle on the page.
package com.belvovio.comparison.internal.css;

import java.awt.geom.Rectangle2D;

public class ShapeLayoutBuilder {
    final ShapeBase shape;

    public ShapeLayoutBuilder(ShapeBase shape) {
        this.shape = shape;
    }

    public Rectangle2D.Float getBoundingRectangle() {
        return shape.getAbsoluteBounds();
    }
}
