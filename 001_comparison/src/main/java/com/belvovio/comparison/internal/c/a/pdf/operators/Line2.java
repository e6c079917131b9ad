/*
 * Holds a line segment as two endpoints, taken either from parsed LineData or from four raw
 * coordinates. The two-element points array is the state shared by both directions: loadValue
 * turns it back into a new LineData.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.common.engine.pdf.internal.paths.LineData;
import com.belvovio.comparison.internal.common.engine.pdf.internal.values.PdfValue;

public class Line2 extends PdfObject {
    private Point2[] points;

    /**
     * Returns the live array, not a copy, so changing its elements changes what the next loadValue
     * produces.
     */
    public Point2[] getPoints() {
        return this.points;
    }

    public Line2(int page, LineData lineData) {
        super(page, lineData);
        initFrom(lineData);
    }

    public Line2(double x1, double y1, double x2, double y2) {
        super(-1, null);
        if (points == null)
            points = new Point2[2];
        points[0] = new Point2(x1, y1);
        points[1] = new Point2(x2, y2);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    private void initFrom(LineData l) {
        if (points == null)
            points = new Point2[2];
        points[0] = new Point2(l.getX1(), l.getY1());
        points[1] = new Point2(l.getX2(), l.getY2());
    }

    /**
     * Slot 0 supplies x1,y1 and slot 1 supplies x2,y2. For example, points (1,2) and (3,4) give
     * LineData(1,2,3,4).
     */
    @Override
    protected PdfValue loadValue() {
        return new LineData(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY());
    }
}
