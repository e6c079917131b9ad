/*
 * Turns two numbers read by applyTo into a Location, in the order they were read.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public class PairedShapeSimple extends PairedShapeBase {

    public PairedShapeSimple() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Values 0 and 1 hold the first and second numbers of this segment, unchanged.
        return new Location(values.get_Item(0), values.get_Item(1));
    }
}
