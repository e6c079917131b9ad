/*
 * Draws connected lines through the 16-bit points that IntPointsRecord reads. The second
 * constructor builds the record straight from points and bounds without reading any bytes.
 */
package com.belvovio.comparison.internal.c.a.h.f.a.b.a.a.emf;

import java.awt.Point;
import java.awt.Rectangle;

final class DrawIntLinesRecord extends IntPointsRecord {
    public DrawIntLinesRecord() {
    }

    public DrawIntLinesRecord(Point[] points, Rectangle bounds) {
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public int getId() {
        return 88;
    }

    @Override
    public void execute(MetafileRenderer renderer, Metafile metafile, int state) throws EmfException {
        renderer.drawLines(this.points);
        super.execute(renderer, metafile, state);
    }
}
