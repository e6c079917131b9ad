/*
 * One outline point read by GlyphPathBuilder. Its radii and its on-curve and end-of-contour flags
 * are fixed at construction. Visited is the only flag that changes; it is set on contour starts so
 * they are reached by a straight line.
 */
package com.belvovio.comparison.internal.datetime;

public final class GlyphPoint
{
    private int x;
    private int y;
    private int radiusX;
    private int radiusY;
    private boolean onCurve;
    private boolean endOfContour;
    private boolean visited;

    /**
     * Radii come first and coordinates second; GlyphPathBuilder passes the midpoint offset as the
     * radii.
     */
    GlyphPoint(final int radiusX, final int radiusY, final int x, final int y, final boolean onCurve, final boolean endOfContour) {
        this.radiusX = radiusX;
        this.radiusY = radiusY;
        this.x = x;
        this.y = y;
        this.onCurve = onCurve;
        this.endOfContour = endOfContour;
    }
    
    final void translate(final int dx, final int dy) {
        // Moves the point in place and leaves the radii unchanged.
        this.x += dx;
        this.y += dy;
    }

    public final int getRadiusX() {
        return this.radiusX;
    }
    
    public final int getRadiusY() {
        return this.radiusY;
    }
    
    public final int getX() {
        return this.x;
    }
    
    public final int getY() {
        return this.y;
    }
    
    public final boolean isOnCurve() {
        return this.onCurve;
    }
    
    public final boolean isEndOfContour() {
        return this.endOfContour;
    }
    
    public final boolean isVisited() {
        return this.visited;
    }
    
    public final void markVisited(final boolean visited) {
        this.visited = visited;
    }
}
