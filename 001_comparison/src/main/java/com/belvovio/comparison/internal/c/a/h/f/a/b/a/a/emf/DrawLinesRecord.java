/*
 * Draws connected lines through the 32-bit points that PointsRecord reads. The second constructor
 * builds the record straight from points and bounds without reading any bytes.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.awt.Rectangle;

final class DrawLinesRecord extends PointsRecord {
    public DrawLinesRecord() {
    }

    public DrawLinesRecord(Point[] points_, Rectangle bounds) {
        this.points = points_;
        this.bounds = bounds;
    }

    @Override
    public int getId() {
        return 5;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int state) throws EmfException {
        renderer.drawLines(this.points);
        super.execute(renderer, metafile, state);
    }
}
