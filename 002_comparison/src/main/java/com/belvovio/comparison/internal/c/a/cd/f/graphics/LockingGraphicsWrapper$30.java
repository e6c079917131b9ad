/*
 * Operation that forwards the stored region, points array, bounds, flags, filter and hint, in
 * declared order, to fillRegionsHinted on the wrapper's target. val$wrapper must be non-null when
 * run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Filter;

class LockingGraphicsWrapper$30 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Point[] val$points;
    Bounds val$bounds;
    int val$flags;
    Filter val$filter;
    Renderer.Hint val$hint;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillRegionsHinted(val$region, val$points, val$bounds, val$flags, val$filter, val$hint);
    }
}
