/*
 * Turns the single number read by applyTo into a YCoordinate.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.YCoordinate;

public class SingleShape extends SingleShapeBase {

    public SingleShape() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Value 0 is the only number this layout reads.
        return new YCoordinate(values.get_Item(0));
    }
}
