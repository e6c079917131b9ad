/*
 * Turns two numbers read by applyTo into an Anchor, in the order they were read.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.Anchor;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public class PairShapeAlt extends PairShapeBase {

    public PairShapeAlt() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Values 0 and 1 hold the first and second numbers of this segment.
        return new Anchor(values.get_Item(0), values.get_Item(1));
    }
}
