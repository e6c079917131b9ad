/*
 * Stores a rectangle as two corner points, taken from RectangleData or from four raw coordinates.
 * It rebuilds a new RectangleData from those points, slot 0 then slot 1, whenever its value is
 * loaded.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.common.engine.pdf.internal.paths.RectangleData;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;

public class Rectangle2 extends PdfObject {
    private Point2[] points;

    /**
     * Exposes the internal array itself, so edits to its elements change the next loaded value.
     */
    public Point2[] getPoints() {
        return this.points;
    }
    /**
     * Creates both points at the origin when the array is missing. Only the coordinate constructor
     * calls it, and that constructor overwrites both points right away.
     */
    private void ensurePoints() {
        if (points == null) {
            points = new Point2[2];
            for (int i = 0; i < 2; i++) {
                points[i] = new Point2(0.0, 0.0);
            }
        }
    }

    public Rectangle2(int page, RectangleData lineData) {
        super(page, lineData);
        initFrom(lineData);
    }

    public Rectangle2(double x1, double y1, double x2, double y2) {
        super(-1, null);
        ensurePoints();
        points[0] = new Point2(x1, y1);
        points[1] = new Point2(x2, y2);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Unlike ensurePoints, this creates no placeholder points; both slots are set straight from
     * the data.
     */
    private void initFrom(RectangleData lineData) {
        if (points == null)
            points = new Point2[2];
        points[0] = new Point2(lineData.getX1(), lineData.getY1());
        points[1] = new Point2(lineData.getX2(), lineData.getY2());
    }

    @Override
    protected PdfValue loadValue() {
        return new RectangleData(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
    }
}
