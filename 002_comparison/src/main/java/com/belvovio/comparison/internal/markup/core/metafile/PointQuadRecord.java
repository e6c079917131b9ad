/*
 * Drawing record made of four corner points in a Quadrilateral. Constructors take a ready
 * Quadrilateral, four corners, a four-element array or three points; accept hands the record to a
 * visitor, and transformPoints maps all four corners through a matrix in place.
 */
package com.belvovio.comparison.internal.markup.core.metafile;

public class PointQuadRecord extends DrawingRecord {
    private Quadrilateral points;
    private RenderMode mode = RenderMode.DEFAULT;

    /**
     * points stays null with this constructor, so getPoints returns null and transformPoints needs
     * points set by one of the other constructors.
     */
    public PointQuadRecord() {
    }

    public PointQuadRecord(Quadrilateral points) {
        this.points = points;
    }

    public PointQuadRecord(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer topLeft, com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer topRight, com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer bottomLeft, com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer bottomRight) {
        this.points = new Quadrilateral();
        this.points.setTopLeft(topLeft);
        this.points.setTopRight(topRight);
        this.points.setBottomLeft(bottomLeft);
        this.points.setBottomRight(bottomRight);
    }

    public PointQuadRecord(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[] points) {
        // The array must have at least four elements, taken in the order top-left, top-right,
        // bottom-left, bottom-right.
        this(points[0], points[1], points[2], points[3]);
    }

    public PointQuadRecord(com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer p1, com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer p2, com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer p3) {
        this.points = new Quadrilateral(p1, p2, p3);
    }

    public Quadrilateral getPoints() {
        return this.points;
    }

    @Override
    public void accept(DrawingRecordVisitor proc) throws Exception {
        // Calls the visitor's overload for PointQuadRecord, so each visitor decides how this
        // record is drawn or measured.
        proc.visit(this);
    }

    public void transformPoints(FieldRecord matrix) {
        com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[] transformedPoints = new com.belvovio.comparison.internal.markup.platform.runtime.drawing.GraphicsRenderer[4];
        // Corners are copied into the array and written back at the same indexes, so each corner
        // keeps its role after the matrix is applied.
        transformedPoints[0] = this.points.getTopLeft();
        transformedPoints[1] = this.points.getTopRight();
        transformedPoints[2] = this.points.getBottomLeft();
        transformedPoints[3] = this.points.getBottomRight();
        matrix.transformPoints(transformedPoints);
        this.points.setTopLeft(transformedPoints[0]);
        this.points.setTopRight(transformedPoints[1]);
        this.points.setBottomLeft(transformedPoints[2]);
        this.points.setBottomRight(transformedPoints[3]);
    }
}
