/*
 * Record type 0x2A that fills the ellipse inscribed in the rectangle inherited from RectRecord;
 * for example, bounds (10, 20, 30, 40) give an ellipse centred at (25, 40). The shape is also
 * passed to addShape when the renderer reports a color change.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.RectRecord;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;

import java.awt.geom.Ellipse2D;

public final class EllipseRecord extends RectRecord {
    @Override
    public int type() {
        return 0x2A;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int objectIndex)
            throws WmfException {
        Ellipse2D.Float ellipse = new Ellipse2D.Float(this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);

        renderer.fillShape(ellipse);

        // ellipse is a closed shape
        if (renderer.isColorChanged()) {
            renderer.addShape(ellipse);
        }
    }
}
