/*
 * Record type 0x2F that builds an arc from the inherited geometry, closed as a pie (Arc2D.PIE),
 * using the arc direction from the renderer state. It fills the arc, then also passes it to
 * addShape, but only when the renderer reports a color change.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.geom.Arc2D;

public final class ArcRecord extends ArcRecord3 {
    @Override
    public int type() {
        return 0x2F;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int objectIndex)
            throws WmfException {
        Arc2D.Float arc = this.createArc(renderer.getState().getArcDirection(), Arc2D.PIE);

        renderer.fillShape(arc);

        if (renderer.isColorChanged()) {
            renderer.addShape(arc);
        }
    }
}
