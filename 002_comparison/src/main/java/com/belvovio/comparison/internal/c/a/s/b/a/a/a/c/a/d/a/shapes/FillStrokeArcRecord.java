/*
 * Arc record of type 46 that closes the parsed arc with a chord and fills it, then passes the same
 * shape to addShape only when isColorChanged reports true.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;

import java.awt.geom.Arc2D;

public final class FillStrokeArcRecord extends ArcRecord3 {

    @Override
    public int getType() {
        return 46;
    }

    @Override
    public void renderRecord(MetafileRenderer renderer, Metafile file, int maxLen) throws WmfException {
        Arc2D.Float arc = createArc(renderer.getState().getArcDirection(), Arc2D.CHORD);
        renderer.fillShape(arc);
        if (renderer.isColorChanged()) {
            renderer.addShape(arc);
        }
    }
}
