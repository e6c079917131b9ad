/*
 * Builds a CubicCurveSegment from six numbers read by applyTo and passes the last pair before the
 * first four.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.CubicCurveSegment;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public class SixFloatShape extends SixShapeBase {

    public SixFloatShape() {
        super();
    }

    @Override
    protected PathSegment createShape() {

        // Reading 1 to 6 gives new CubicCurveSegment(5, 6, 1, 2, 3, 4).
        return new CubicCurveSegment(values.get_Item(4), values.get_Item(5), values.get_Item(0),
                values.get_Item(1), values.get_Item(2), values.get_Item(3));
    }
}
