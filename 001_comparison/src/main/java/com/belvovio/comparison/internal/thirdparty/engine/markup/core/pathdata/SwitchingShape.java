/*
 * Emits a Scale2 for the first pair of numbers an instance reads and a Location for each pair
 * after it.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.Location;
import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.Scale2;

public class SwitchingShape extends SwitchingShapeBase {


    public SwitchingShape() {
        super();
    }

    /**
     * Called only on this instance's first createShape call.
     */
    @Override
    protected PathSegment createFirstSegment(float a, float b) {
        return new Scale2(a, b);
    }

    /**
     * Used for every later pair, because the first-segment flag is never set back to true.
     */
    @Override
    protected PathSegment createNextSegment(float a, float b) {
        return new Location(a, b);
    }
}
