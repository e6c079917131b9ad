/*
 * Turns the single number read by applyTo into an XOffset, using the one-number layout from
 * RadialShapeBase.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.XOffset;

public class SingleValueShape extends RadialShapeBase {

    public SingleValueShape() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // Value 0 is the only number this layout reads.
        return new XOffset(values.get_Item(0));
    }
}
