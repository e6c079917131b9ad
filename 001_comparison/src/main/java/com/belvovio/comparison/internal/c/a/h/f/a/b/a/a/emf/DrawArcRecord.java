/*
 * Builds an arc from the inherited geometry using the renderer's current arc direction, fills it,
 * and strokes its outline only when a pen is selected.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.geom.Arc2D;

final class DrawArcRecord extends ArcShapeRecord {
    @Override
    public int getId() {
        return 47;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int state) throws EmfException {
        Arc2D.Float arc = this.createArc(renderer.state.arcDirection, 2);
        renderer.fillShape(arc);
        if (renderer.hasPen()) {
            renderer.strokeShape(arc);
        }

        super.execute(renderer, metafile, state);
    }
}
