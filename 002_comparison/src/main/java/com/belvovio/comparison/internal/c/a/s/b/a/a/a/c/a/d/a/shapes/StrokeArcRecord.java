/*
 * Arc record of type 45 that builds an Arc2D.OPEN arc from the parsed bounds and points in the
 * renderer state's arc direction, and passes it to the renderer's addShape.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.geom.Arc2D;

public final class StrokeArcRecord extends ArcRecord3 {

    @Override
    public int getType() {
        return 45;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        renderer.addShape(createArc(renderer.getState().getArcDirection(), Arc2D.OPEN));
    }
}
