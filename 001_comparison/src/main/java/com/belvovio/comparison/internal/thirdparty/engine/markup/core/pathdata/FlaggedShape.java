/*
 * Builds an ArcSegment from the five numbers and two flags read in the order that FlaggedShapeBase
 * declares.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.ArcSegment;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;

public class FlaggedShape extends FlaggedShapeBase {


    public FlaggedShape() {
        super();
    }

    @Override
    protected PathSegment createShape() {
        // The last two numbers read go first; reading 5, 6, 7, f0, f1, 8, 9 gives (8, 9, 5, 6, 7,
        // f0, f1).
        return new ArcSegment(values.get_Item(3), values.get_Item(4), values.get_Item(0), values.get_Item(1),
                values.get_Item(2), flags.get_Item(0), flags.get_Item(1));
    }
}
