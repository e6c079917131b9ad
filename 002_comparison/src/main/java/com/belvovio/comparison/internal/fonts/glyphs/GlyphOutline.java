/*
 * Pairs a GlyphPath with two rectangles: bounds, the placement given to the constructor, and
 * originalBounds, the box around the path's points. transform scales the points and bounds about
 * an offset, then rebuilds originalBounds from the moved points.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

final class GlyphOutline {

    private RectD originalBounds = new RectD();

    private RectD bounds = new RectD();

    private GlyphPath glyph;

    /**
     * The width comes from bounds, not from originalBounds.
     */
    public double getWidth() {
        return bounds.getMaxX() - bounds.getMinX();
    }

    public RectD getBounds() {
        return bounds;
    }

    public RectD getOriginalBounds() {
        return originalBounds;
    }

    public GlyphPath getGlyph() {
        return glyph;
    }

    public GlyphOutline(GlyphPath glyph, RectD bounds) {
        this.glyph = glyph;
        bounds.copyTo(this.bounds);
        updateBounds();
    }

    /**
     * Each point p becomes offset + (p - offset) * scale; with offset (10,0) and scale 2, the
     * point (15,4) moves to (20,8).
     */
    void transform(RunProperties offset, double scale) {
        for (Style segment : this.glyph.getPath()) {
            for (int i = 0, count = segment.size(); i < count; i++) {
                segment.setPoint(i,
                        PointMath.add(offset,
                                PointMath.scale(RunProperties.subtract(segment.getPoint(i), offset), scale)
                        ).copy());
            }
        }

        bounds.transformed(offset.copy(), scale).copyTo(bounds);
        updateBounds();
    }

    /**
     * Takes the minimum and maximum over the bounds of every non-empty segment. When the path has
     * no segments, or only empty ones, originalBounds falls back to bounds.
     */
    private void updateBounds() {
        boolean empty = true;
        if (this.glyph.getPath().size() > 0) {
            Style[] segments = this.glyph.getPath().toArray();
            double minX = Double.MAX_VALUE;
            double maxX = -1.7976931348623157E308D;
            double minY = Double.MAX_VALUE;
            double maxY = -1.7976931348623157E308D;

            if (segments.length > 0) {
                for (int s = 0; s < segments.length; s++) {
                    Style segment = segments[s];
                    if (segment.size() > 0) {
                        if (empty) {
                            empty = false;
                        }
                        RectD bounds = segment.getBounds().copy();
                        if (bounds.getMinX() < minX) {
                            minX = bounds.getMinX();
                        }
                        if (bounds.getMinY() < minY) {
                            minY = bounds.getMinY();
                        }
                        if (bounds.getMaxX() > maxX) {
                            maxX = bounds.getMaxX();
                        }
                        if (bounds.getMaxY() > maxY) {
                            maxY = bounds.getMaxY();
                        }
                    }
                }
            }

            // If every segment is empty, this rectangle holds the starting extremes, and the empty
            // check below overwrites it.
            this.originalBounds = new RectD(minX, minY, maxX, maxY);
        }

        if (empty) {
            this.bounds.copyTo(this.originalBounds);
        }
    }
}
