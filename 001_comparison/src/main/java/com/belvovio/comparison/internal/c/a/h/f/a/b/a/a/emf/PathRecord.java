/*
 * Stores the bounds, per-point type bytes and points of a path record. It converts them into a
 * GeneralPath and strokes that shape on execute.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

abstract class PathRecord extends EmfRecord {
    Rectangle bounds;
    byte[] pointTypes;
    Point[] pathPoints;

    public GeneralPath toGeneralPath() {
        GeneralPath gp = new GeneralPath();

        // The loop runs over pointTypes, so pathPoints must be at least as long as that array.
        for(int i = 0; i < this.pointTypes.length; ++i) {
            // Bits 2 and 4 pick the segment kind. Type 6 moves, 2 draws a line, 4 starts a cubic
            // curve that consumes this point and the next two, and 0 adds nothing. For types
            // {6,2,3} the path moves, draws a line, then draws a line and closes.
            switch(this.pointTypes[i] & 6) {
                case 2:
                    gp.lineTo((float)this.pathPoints[i].x, (float)this.pathPoints[i].y);
                    break;
                case 4:
                    gp.curveTo((float)this.pathPoints[i].x, (float)this.pathPoints[i].y, (float)this.pathPoints[i + 1].x, (float)this.pathPoints[i + 1].y, (float)this.pathPoints[i + 2].x, (float)this.pathPoints[i + 2].y);
                    // After a curve, the close bit below is tested on the curve's last point.
                    i += 2;
                    break;
                case 6:
                    gp.moveTo((float)this.pathPoints[i].x, (float)this.pathPoints[i].y);
            }

            if ((this.pointTypes[i] & 1) != 0) {
                gp.closePath();
            }
        }

        return gp;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int state) throws EmfException {
        renderer.strokeShape(this.toGeneralPath());
        super.execute(renderer, metafile, state);
    }
}
