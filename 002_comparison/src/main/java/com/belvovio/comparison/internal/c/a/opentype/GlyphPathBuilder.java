package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Builds glyph path bezier segments.
 */
class GlyphPathBuilder {
    private boolean building = false;
    private Matrix[] curves;

    private double startY[], startX[], endY[], endX[];
    private int pointIndex;
    private double startX1, startY1;
    private PsContext context;

    public GlyphPathBuilder(PsContext context) {
        this.context = context;
    }

    /**
     * Indicates if it's building path.
     */
    public final boolean isBuilding() {
        return building;
    }

    /**
     * Gets an array, containing two built by this class bezier curves.
     */
    public final Matrix[] getCurves() {
        return curves;
    }

    /**
     * Starts glyph path constructing.
     */
    public final void beginPath() {
        building = true;
        // Resets all point arrays, so a new path never reuses coordinates from the previous one.
        // Points never added stay 0.0.
        pointIndex = 0;
        curves = new Matrix[2];

        startY = new double[3];
        startX = new double[3];

        endY = new double[3];
        endX = new double[3];
    }

    /**
     * Ends glyph path constructing.
     */
    public final void endPath() {
        // Requires beginPath first, because curves is null until then.
        curves[0] = PathFactory.addCurve(context, startX[0], startY[0], startX[1], startY[1], startX[2], startY[2]);
        curves[1] = PathFactory.addCurve(context, endX[0], endY[0], endX[1], endY[1], endX[2], endY[2]);

        building = false;
    }

    /**
     * Adds the specified point to the current curve of glyph path
     *
     * @param x the x coordinate of the point.
     * @param y the y coordinate of the point.
     */
    public final void addPoint(double x, double y) {
        double px = x;
        double py = y;

        // Point 0 is a base, and point 1 is an offset from it; for example, (10,20) then (3,4)
        // stores (13,24). Points 2 and 3 are absolute. Points 4 to 6 form the end curve. Points
        // after the seventh are counted but ignored.
        switch (pointIndex) {
            case 0:
                startX1 = px;
                startY1 = py;
                break;
            case 1:
                startX[pointIndex - 1] = startX1 + px;
                startY[pointIndex - 1] = startY1 + py;
                break;
            case 2:
            case 3:
                startX[pointIndex - 1] = px;
                startY[pointIndex - 1] = py;
                break;
            case 4:
            case 5:
            case 6:
                endX[pointIndex - 4] = px;
                endY[pointIndex - 4] = py;
                break;
        }

        pointIndex++;
    }
}
