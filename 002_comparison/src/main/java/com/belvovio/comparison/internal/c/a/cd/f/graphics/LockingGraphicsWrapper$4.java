/*
 * Operation that, when run, calls drawMaskPenned on the wrapper's target with the stored mask,
 * pen, paint, flags and callback, in that order. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$4 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Pen val$pen;
    Paint val$paint;
    int val$flags;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskPenned(val$mask, val$pen, val$paint, val$flags, val$callback);
    }
}
