/*
 * Operation that forwards ten stored values to drawRegionPaintOptions on the wrapper's target:
 * region, paint, the int rectangle x, y, width and height, flags, filter, hint and options, in
 * exactly that order. No field is checked here, so a null val$wrapper fails when run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Filter;
import com.belvovio.comparison.internal.imaging.core.cad.rendering.options.Options;

class LockingGraphicsWrapper$35 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Paint val$paint;
    int val$x;
    int val$y;
    int val$width;
    int val$height;
    int val$flags;
    Filter val$filter;
    Renderer.Hint val$hint;
    Options val$options;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPaintOptions(val$region, val$paint, val$x, val$y, val$width, val$height, val$flags, val$filter, val$hint, val$options);
    }
}
