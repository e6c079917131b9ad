/*
 * Operation that forwards the stored region, points array, bounds, flags, filter, hint and the
 * extra int, in that order, to fillRegionsHintedFlags on the wrapper's target. val$wrapper must be
 * set before run is called.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Filter;

class LockingGraphicsWrapper$32 implements LockingGraphicsWrapper.Operation {
    Region val$region;
    Point[] val$points;
    Bounds val$bounds;
    int val$flags;
    Filter val$filter;
    Renderer.Hint val$hint;
    int val$extra;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.fillRegionsHintedFlags(val$region, val$points, val$bounds, val$flags, val$filter, val$hint, val$extra);
    }
}
