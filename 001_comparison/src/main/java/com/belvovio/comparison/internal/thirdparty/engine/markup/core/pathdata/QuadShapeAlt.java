/*
 * Builds an Ellipse2 from four numbers read by applyTo and passes the last pair first.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.Ellipse2;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public class QuadShapeAlt extends QuadShapeBase {

    public QuadShapeAlt() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Reading 1, 2, 3, 4 gives new Ellipse2(3, 4, 1, 2).
        return new Ellipse2(values.get_Item(2), values.get_Item(3), values.get_Item(0), values.get_Item(1));
    }
}
