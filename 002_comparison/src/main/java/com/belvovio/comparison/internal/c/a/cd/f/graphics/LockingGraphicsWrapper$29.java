/*
 * Operation that forwards the stored region, pens array, paint, flags, filter and Renderer.Hint,
 * in declared order, to drawRegionsPennedHint on the wrapper's target. val$wrapper must be set
 * before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Filter;

class LockingGraphicsWrapper$29 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Pen[] val$pens;
    Paint val$paint;
    int val$flags;
    Filter val$filter;
    Renderer.Hint val$hint;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawRegionsPennedHint(val$region, val$pens, val$paint, val$flags, val$filter, val$hint);
    }
}
