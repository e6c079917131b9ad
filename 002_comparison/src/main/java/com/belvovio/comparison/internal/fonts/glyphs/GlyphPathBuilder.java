/*
 * Receives outline callbacks through PathSink and replays them on a PathBuilder. PathBuilder needs
 * each segment's start point, so the last endpoint is kept in currentPoint and updated after every
 * line or curve.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.vendor.office.core.runtime.bits.BitOps;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.opentype.DoublePoint;
import com.belvovio.comparison.internal.c.a.opentype.DoublePointCopy;
import com.belvovio.comparison.internal.c.a.opentype.PathSink;
import com.belvovio.comparison.internal.c.a.opentype.TriplePoint;

final class GlyphPathBuilder implements PathSink {

    private final PathBuilder target;

    private FloatPoint currentPoint = new FloatPoint();

    public GlyphPathBuilder(PathBuilder target) {
        this.target = target;
    }

    @Override
    public void onMoveTo(DoublePointCopy p) {
        // Closes any open figure first, so each move begins a new figure; the move itself draws no
        // segment.
        this.target.closeFigure();

        // Coordinates go through BitOps.toFixed with 14 here and for every endpoint, so the stored
        // start point has the same form as the next segment's end.
        this.currentPoint.setX(BitOps.toFixed(p.getX(), 14));
        this.currentPoint.setY(BitOps.toFixed(p.getY(), 14));
    }

    @Override
    public void onLineTo(DoublePoint p) {
        float p2X = BitOps.toFixed(p.getX(), 14);
        float p2Y = BitOps.toFixed(p.getY(), 14);

        target.lineTo(currentPoint.getX(), currentPoint.getY(), p2X, p2Y);

        currentPoint.setX(p2X);
        currentPoint.setY(p2Y);
    }

    @Override
    public void onCurveTo(TriplePoint p) {
        float p3X = BitOps.toFixed(p.getX3(), 14);
        float p3Y = BitOps.toFixed(p.getY3(), 14);

        target.curveTo(currentPoint.getX(), currentPoint.getY(),
                BitOps.toFixed(p.getX1(), 14),
                BitOps.toFixed(p.getY1(), 14),
                BitOps.toFixed(p.getX2(), 14),
                BitOps.toFixed(p.getY2(), 14),
                p3X, p3Y
                );

        currentPoint.setX(p3X);
        currentPoint.setY(p3Y);
    }

    @Override
    public void onClose() {
        // currentPoint is left unchanged, so a line after a close with no move in between starts
        // from the last endpoint.
        target.closeFigure();
    }
}
