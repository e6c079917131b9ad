/*
 * Operation that, when run, calls drawMaskPoints on the wrapper's target with the stored mask,
 * points array and callback. All four fields must be set beforehand.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$72 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Point[] val$points;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskPoints(val$mask, val$points, val$callback);
    }
}
