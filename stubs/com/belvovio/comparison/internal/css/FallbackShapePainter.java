// Stand-in for the engine's painter of VML shapes (internal.css.FallbackShapePainter), which stands
// nowhere in the tree: laid out as the ShapePainter stand-in lays out any shape.
package com.belvovio.comparison.internal.css;

class FallbackShapePainter extends ShapePainter {
    FallbackShapePainter(ShapeBase shape) {
        super(shape);
    }
}
