/*
 * Operation that, when run, calls drawMaskPens on the wrapper's target with the stored mask, pens
 * array, paint, flags and callback, in that order. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$6 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Pen[] val$pens;
    Paint val$paint;
    int val$flags;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskPens(val$mask, val$pens, val$paint, val$flags, val$callback);
    }
}
