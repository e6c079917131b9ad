/*
 * Represents c, the cubic curve segment operator. It holds two control points and an end point as
 * six public coordinates, which come from a parsed CurveValue or from the constructor. toString
 * prints them as three coordinate pairs followed by c, and toContent builds a new CurveValue from
 * the current fields.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.CurveValue;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.primitives.PdfValue;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

public class CurveTo extends PdfObject {
    /**
     * The coordinates are public and mutable. toString and toContent read them at call time, so a
     * direct assignment changes both outputs.
     */
    public double x1;
    public double y1;
    public double x2;
    public double y2;
    public double x3;
    public double y3;

    public CurveTo(int __dummyParameter, CurveValue points) {
        super(__dummyParameter, points);
        loadPoints(points);
    }

    /**
     * Arguments follow the operand order: first control point, second control point, then end
     * point.
     */
    public CurveTo(double x1, double y1, double x2, double y2, double x3, double y3) {
        super(-1, null);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // Appends the pairs in the order x1 y1, x2 y2, x3 y3, with each number passed through
        // NumberFormatter.
        TextBuilder builder = new TextBuilder();
        builder.append(StringFormatter.format("{0} {1} ", NumberFormatter.format(x1), NumberFormatter.format(y1)));
        builder.append(StringFormatter.format("{0} {1} ", NumberFormatter.format(x2), NumberFormatter.format(y2)));
        builder.append(StringFormatter.format("{0} {1} ", NumberFormatter.format(x3), NumberFormatter.format(y3)));
        return StringFormatter.concat(builder.toString(), " c");
    }

    private void loadPoints(CurveValue value) {
        // A null CurveValue fails on this first getter with NullPointerException.
        x1 = value.getX1();
        y1 = value.getY1();
        x2 = value.getX2();
        y2 = value.getY2();
        x3 = value.getX3();
        y3 = value.getY3();
    }

    @Override
    public PdfValue toContent() {
        return new CurveValue(x1, y1, x2, y2, x3, y3);
    }
}
