/*
 * Converts parsed point arrays with per-point type flags into a Java2D GeneralPath and passes it
 * to the renderer as one shape. Subclasses fill bounds, points and pointTypes in their parse
 * methods. toPath then reads points and pointTypes in step, so both arrays must have the same
 * length, and parse must run before rendering.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.shapes;

import com.belvovio.comparison.internal.metafile.Metafile;
import com.belvovio.comparison.internal.drawing.state.MetafileRenderer;
import com.belvovio.comparison.internal.wmf.exception.WmfException;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.d.a.records2.BaseRecord;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

public abstract class AbstractPathRecord extends BaseRecord {
    Rectangle bounds;
    Point[] points;
    byte[] pointTypes;

    /**
     * Walks pointTypes and consumes one point for a line, a move or an unrecognised flag, and
     * three points for a curve. After each step, the flag of the last point consumed decides
     * whether to close the figure. Example: flags 6, 2, 3 give moveTo, lineTo, then a second
     * lineTo followed by closePath, because 3 masked with 0x06 is 2 and its bit 0 is set.
     */
    public GeneralPath toPath() {
        GeneralPath path = new GeneralPath();
        int i = 0;
        while (i < pointTypes.length) {
            // bits 1-2 select line (2), curve (4) or move (6); bit 0 closes the figure
            switch (pointTypes[i] & 0x06) {
                case 2:
                    path.lineTo(points[i].x, points[i].y);
                    ++i;
                    break;

                case 4:
                    path.curveTo(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
                    i += 3;
                    break;
                case 6:
                    path.moveTo(points[i].x, points[i].y);
                    ++i;
                    break;
                default:
                    ++i;
                    break;
            }
            // i - 1 is the last index this step consumed, so for a curve the close bit comes from
            // its third point.
            if ((pointTypes[i - 1] & 1) != 0) {
                path.closePath();
            }
        }

        return path;
    }

    @Override
    protected void renderRecord(MetafileRenderer renderer, Metafile metafile, int wmfFlags) throws WmfException {
        renderer.addShape(toPath());
    }
}
