/*
 * Builds a LineSegment from four numbers read by applyTo and passes the last pair first.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.LineSegment;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public class QuadShapeAlt2 extends QuadShapeBase2 {

    public QuadShapeAlt2() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Reading 1, 2, 3, 4 gives new LineSegment(3, 4, 1, 2).
        return new LineSegment(values.get_Item(2), values.get_Item(3), values.get_Item(0), values.get_Item(1));
    }

}
