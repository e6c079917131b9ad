/*
 * Exposes the QuadPoints entry of an annotation's engine dictionary as points and writes them to
 * XFDF. writeXfdfAttributes first writes the inherited attributes, then adds a "coords" attribute,
 * and throws when QuadPoints is absent. getQuadPoints reads the flat number array in pairs and
 * returns null when the key is missing.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.writer.ContentWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringHelper;

public abstract class TextMarkupAnnotation extends MarkupAnnotation {

    TextMarkupAnnotation(com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineAnnotation annotation, IDocument document) {
        super(annotation, document);
    }

    @Override
    protected void writeXfdfAttributes(ContentWriter xfdfWriter) {
        super.writeXfdfAttributes(xfdfWriter);
        if (getEngineDict().hasKey("QuadPoints")) {
            StringBuilder xfdfQuadPointsCoords = new StringBuilder();
            for (Point pt : getQuadPoints()) {
                // Each point adds "x,y," using formatProvider, so (1,2) and (3,4) build
                // "1,2,3,4,". The comma is then removed, giving "1,2,3,4".
                xfdfQuadPointsCoords.append(StringHelper.format(formatProvider, "{0},{1},", new Object[] { pt.getX(), pt.getY() }));
            }
            // drop the trailing comma
            xfdfQuadPointsCoords.delete(xfdfQuadPointsCoords.length() - 1, xfdfQuadPointsCoords.length());
            xfdfWriter.writeAttribute("coords", xfdfQuadPointsCoords.toString());
        } else {
            throw new IllegalStateException("Required attribute is absent in XFDF stream");
        }
    }

    public Point[] getQuadPoints() {
        if (getEngineDict().hasKey("QuadPoints")) {
            com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineArray array = getEngineDict().getValue("QuadPoints").toArray();
            // The array holds x and y values in turn, so integer division gives the pair count,
            // and a stray odd value is ignored: 9 numbers give 4 points.
            int pointCount = array.getCount() / 2;
            Point[] points = new Point[pointCount];
            for (int i = 0; i < pointCount; i++) {
                points[i] = new Point(array.get(2 * i).toNumber().toDouble(), array.get(2 * i + 1).toNumber().toDouble());
            }
            return points;
        } else {
            return null;
        }
    }
}
