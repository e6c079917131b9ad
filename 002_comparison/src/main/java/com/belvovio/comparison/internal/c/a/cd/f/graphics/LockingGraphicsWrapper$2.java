/*
 * Operation that, when run, calls drawMaskPaint on the wrapper's target with the stored mask,
 * paint and callback. All four fields must be set before run.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$2 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Paint val$paint;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskPaint(val$mask, val$paint, val$callback);
    }
}
