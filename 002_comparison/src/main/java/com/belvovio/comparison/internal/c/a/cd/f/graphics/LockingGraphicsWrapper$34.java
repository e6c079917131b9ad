/*
 * Operation that forwards the stored region, paint, the float rectangle x, y, width and height,
 * flags, filter and hint, in declared order, to drawRegionPaintFloatBox on the wrapper's target.
 * val$wrapper must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Filter;

class LockingGraphicsWrapper$34 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Paint val$paint;
    float val$x;
    float val$y;
    float val$width;
    float val$height;
    int val$flags;
    Filter val$filter;
    Renderer.Hint val$hint;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionPaintFloatBox(val$region, val$paint, val$x, val$y, val$width, val$height, val$flags, val$filter, val$hint);
    }
}
