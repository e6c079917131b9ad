// Stand-in for the engine's painter of DrawingML shapes (internal.css.DrawingShapePainter), which
// stands nowhere in the tree: laid out as the ShapePainter stand-in lays out any shape.
package com.belvovio.comparison.internal.css;

class DrawingShapePainter extends ShapePainter {
    DrawingShapePainter(ShapeBase shape) {
        super(shape);
    }
}
