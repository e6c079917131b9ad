/*
 * Turns the points of a GlyphOutline into a ShapePath of closed figures. buildPath walks the
 * points once, emitting a line to each on-curve or visited point and a three-point Bezier segment
 * for each off-curve point. It tracks the first point of the current contour in contourStart, so
 * each contour can close back to it. Y is negated when inverted is true.
 */
package com.belvovio.comparison.internal.datetime;

public final class GlyphPathBuilder {
    private GlyphOutline curves;
    private GlyphPoint contourStart;

    public GlyphPathBuilder(final int fontSize) {
        // fontSize is an int, but 1024.0f makes the division floating point; for example, 16 gives
        // 64.0.
        this.curves = new GlyphOutline(1024.0f / fontSize);
    }
    
    public final GlyphOutline getCurves() {
        return this.curves;
    }
    
    public final ShapePath buildInvertedPath() {
        return this.buildPath(true);
    }
    
    public final ShapePath buildPath(final boolean inverted) {
        final int flip = inverted ? -1 : 1;
        final ShapePath result = new ShapePath();
        PathFigure contour = new PathFigure();
        (this.contourStart = this.curves.getPoint(0)).markVisited(true);
        GlyphPoint curr = this.contourStart;
        GlyphPoint next = null;
        contour.addSegment(new LineSegment(new float[] { this.contourStart.getX(), flip * this.contourStart.getY() }));
        for (int i = 1; i <= this.curves.getCount(); ++i) {
            // At the last index or at a contour end, swapStart returns the current contour's start
            // so the segment closes back to it. It also records point i as the next start.
            if (i < this.curves.getCount() && !curr.isEndOfContour()) {
                next = this.curves.getPoint(i);
            }
            else {
                next = this.swapStart(this.curves.getPoint(i));
            }
            if (next.isOnCurve() || next.isVisited()) {
                contour.addSegment(new LineSegment(new float[] { next.getX(), flip * next.getY() }));
            }
            else {
                GlyphPoint after;
                if (i + 1 < this.curves.getCount() && !next.isEndOfContour()) {
                    after = this.curves.getPoint(i + 1);
                }
                else {
                    after = this.swapStart(this.curves.getPoint(i + 1));
                }
                // An on-curve point after the control point ends the curve, so the Bezier uses it
                // and i advances past it.
                if (after.isOnCurve()) {
                    contour.addSegment(new BezierSegment(LongUtil.packPoint(curr.getX(), flip * curr.getY()), LongUtil.packPoint(next.getX(), flip * next.getY()), LongUtil.packPoint(after.getX(), flip * after.getY())));
                    ++i;
                    curr = next;
                    next = after;
                }
                else {
                    // Two off-curve points in a row: insert the implied on-curve midpoint.
                    final int dx = IntParser.round((after.getX() - next.getX()) / 2.0f);
                    final int dy = IntParser.round((after.getY() - next.getY()) / 2.0f);
                    final GlyphPoint mid = new GlyphPoint(dx, dy, next.getX() + dx, next.getY() + dy, true, false);
                    contour.addSegment(new BezierSegment(LongUtil.packPoint(curr.getX(), flip * curr.getY()), LongUtil.packPoint(next.getX(), flip * next.getY()), LongUtil.packPoint(mid.getX(), flip * mid.getY())));
                    curr = next;
                    next = mid;
                }
            }
            if (curr.isEndOfContour()) {
                // closeContour returns a fresh figure, and next is reset to point i so the walk of
                // the new contour starts from its first point.
                contour = closeContour(contour, result);
                if (i < this.curves.getCount()) {
                    next = this.curves.getPoint(i);
                }
            }
            curr = next;
        }
        // A contour still open after the loop is closed back to the last recorded start.
        if (this.contourStart != null && contour.getCount() > 0) {
            contour.addSegment(new LineSegment(new float[] { this.contourStart.getX(), flip * this.contourStart.getY() }));
        }
        if (contour.getCount() > 0) {
            closeContour(contour, result);
        }
        return result;
    }
    
    private static PathFigure closeContour(final PathFigure contour, final ShapePath path) {
        contour.setClosed(true);
        path.addFigure(contour);
        return new PathFigure();
    }
    
    private GlyphPoint swapStart(final GlyphPoint point) {
        final GlyphPoint prev = this.contourStart;
        if (point != null) {
            this.contourStart = point;
            this.contourStart.markVisited(true);
        }
        return prev;
    }
}
