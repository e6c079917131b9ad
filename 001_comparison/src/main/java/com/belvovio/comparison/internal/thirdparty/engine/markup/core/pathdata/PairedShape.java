/*
 * Turns two numbers read by applyTo into a Position, in the order they were read.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.Position;

public class PairedShape extends PairedShapeBase {

    public PairedShape() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Values 0 and 1 hold the first and second numbers of this segment.
        return new Position(values.get_Item(0), values.get_Item(1));
    }
}
