/*
 * Runs two sub-filters over the same raster area through PartialProcessing, the second pass first.
 * The first pass runs only after the second reports completion and only if the second pass's
 * position has not yet reached the area's last row or last column. Completion requires both
 * passes, and reset clears both.
 */
package com.belvovio.comparison.internal.c.a.i.internal.raster3;

import com.belvovio.comparison.internal.core.graphics.imaging.internal.effects.PartialProcessing;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class TwoPassFilter extends BaseFilter {
    private final FirstPassFilter firstPass;
    private final SecondPassFilter secondPass;

    public TwoPassFilter(RasterImage raster, int step) {
        super(raster, step);
        firstPass = new FirstPassFilter(raster, step);
        secondPass = new SecondPassFilter(raster, step);
    }

    @Override
    public boolean isComplete() {
        return secondPass.isComplete() && firstPass.isComplete();
    }

    public int getSecondPassTop() {
        return secondPass.getTop();
    }

    public int getSecondPassLeft() {
        return secondPass.getLeft();
    }

    public int getFirstPassTop() {
        return firstPass.getTop();
    }

    public int getFirstPassLeft() {
        return firstPass.getLeft();
    }

    @Override
    public void process(Rectangle2 area) {
        // Each pass receives its own copy of the area rather than the caller's rectangle.
        PartialProcessing.process(area.copy(), secondPass, image);
        if (secondPass.isComplete()) {
            // For a 100x50 area at (0,0), the first pass runs when the second pass's top is below
            // 49 or its left is below 99.
            if (getSecondPassTop() < area.getY() + area.getHeight() - 1
                    || getSecondPassLeft() < area.getX() + area.getWidth() - 1) {
                PartialProcessing.process(area.copy(), firstPass, image);
            }
        }
    }

    @Override
    public void reset() {
        secondPass.reset();
        firstPass.reset();
    }

}
