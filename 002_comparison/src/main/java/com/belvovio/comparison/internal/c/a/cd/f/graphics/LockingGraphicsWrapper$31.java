/*
 * Operation that forwards the stored region, pens array, paint, flags, filter, hint and the extra
 * int, in that order, to drawRegionsPennedFlags on the wrapper's target. val$wrapper must be set
 * before run is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Filter;

class LockingGraphicsWrapper$31 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Pen[] val$pens;
    Paint val$paint;
    int val$flags;
    Filter val$filter;
    Renderer.Hint val$hint;
    int val$extra;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionsPennedFlags(val$region, val$pens, val$paint, val$flags, val$filter, val$hint, val$extra);
    }
}
