/*
 * Turns the single number read by applyTo into an XCoordinate.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.XCoordinate;

public class RadialShape extends RadialShapeBase {


    public RadialShape() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Value 0 is the only number this layout reads.
        return new XCoordinate(values.get_Item(0));
    }
}
