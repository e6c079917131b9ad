/*
 * Emits a Translation for the first pair of numbers an instance reads and a Position for each pair
 * after it.
 */
package com.belvovio.comparison.internal.thirdparty.engine.markup.core.pathdata;

import com.belvovio.comparison.internal.drawing.shapes.PathSegment;
import com.belvovio.comparison.internal.drawing.shapes.Position;
import com.belvovio.comparison.internal.drawing.shapes.Translation;

public class SwitchingPair extends SwitchingShapeBase {


    public SwitchingPair() {
        super();
    }

    /**
     * Called only on this instance's first createShape call.
     */
    @Override
    protected PathSegment createFirstSegment(float a, float b) {
        return new Translation(a, b);
    }

    /**
     * Used for every later pair, because the first-segment flag is never set back to true.
     */
    @Override
    protected PathSegment createNextSegment(float a, float b) {
        return new Position(a, b);
    }
}
