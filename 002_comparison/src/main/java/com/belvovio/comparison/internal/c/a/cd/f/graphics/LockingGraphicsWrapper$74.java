/*
 * Operation that, when run, calls drawMaskPen on the wrapper's target with the stored mask, single
 * pen and callback. val$wrapper must be set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$74 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Pen val$pen;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskPen(val$mask, val$pen, val$callback);
    }
}
