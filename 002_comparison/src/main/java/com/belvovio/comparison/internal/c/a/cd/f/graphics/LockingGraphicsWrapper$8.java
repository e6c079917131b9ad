/*
 * Operation that, when run, calls drawMaskGradient on the wrapper's target with the stored mask,
 * paint1, paint2, flags and callback; the two paints go through in that order. val$wrapper must be
 * set first.
 */
package com.belvovio.comparison.internal.c.a.cd.f.graphics;

import com.belvovio.comparison.internal.imaging.core.cad.rendering.effects.Mask;

class LockingGraphicsWrapper$8 implements LockingGraphicsWrapper.Operation {
    Mask val$mask;
    Paint val$paint1;
    Paint val$paint2;
    int val$flags;
    Renderer.Callback val$callback;
    LockingGraphicsWrapper val$wrapper;

    @Override
    public void run() {
        val$wrapper.target.drawMaskGradient(val$mask, val$paint1, val$paint2, val$flags, val$callback);
    }
}
