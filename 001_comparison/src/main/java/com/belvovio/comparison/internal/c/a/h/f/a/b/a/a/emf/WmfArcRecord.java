/*
 * Draws an arc from the renderer's current arc bounds: it always strokes the outline, fills the
 * arc only when the renderer has fill enabled, then runs the base play step.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.geom.Arc2D;

public final class WmfArcRecord extends WmfArcBase {
    @Override
    public int getId() {
        return 2074;
    }

    @Override
    public void play(MetafileRenderer renderer, Metafile metafile, int runningIndex) throws EmfException {
        Arc2D.Float shape = createArc(renderer.state.arcBounds, 2);
        renderer.drawShape(shape);
        if (renderer.isFillEnabled()) {
            renderer.fillShape(shape);
        }

        super.play(renderer, metafile, runningIndex);
    }
}
