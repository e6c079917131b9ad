/*
 * Operation that, when run, calls drawMaskPensOnly on the wrapper's target with the stored mask,
 * pens array and callback. All four fields must be set beforehand.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$73 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Pen[] val$pens;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskPensOnly(val$mask, val$pens, val$callback);
    }
}
