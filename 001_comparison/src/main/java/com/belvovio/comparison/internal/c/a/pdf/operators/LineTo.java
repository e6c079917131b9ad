package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.content.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.LineToCommand;
import com.belvovio.comparison.internal.formatting.StringFormatter;

/**
 Draws a line from the current point to the specified point.
 */
public class LineTo extends PdfObject {

    /**
     X coordinate.
     */
    private double x;
    public double getX() {
        return x;
    }
    /**
     Y coordinate.
     */
    private double y;
    public double getY() {
        return y;
    }

    /**
     Initializes a new instance of the <see cref="LineTo"/> class.
     */
    public LineTo(int id, LineToCommand value) {
        // loadFrom reads value without a null check, so a null command throws
        // NullPointerException.
        super(id, value);
        loadFrom(value);
    }

    /**
     Initializes a new instance of the <see cref="LineTo"/> class.

     @param x Corresponds to the horizontal coordinate of the point.
     @param y Corresponds to the vertical coordinate of the point.
     */
    public LineTo(double x, double y) {
        // No backing command; the coordinates are kept here and turned into a LineToCommand by
        // toInternal.
        super(-1, null);
        this.x = x;
        this.y = y;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // PDF "l": line to (x, y). Each coordinate goes through NumberFormatter, x first.
        return StringFormatter.format("{0} {1} l", new Object[]{NumberFormatter.format(x), NumberFormatter.format(y)});
    }

    private void loadFrom(LineToCommand value) {
        x = value.getX();
        y = value.getY();
    }

    @Override
    protected Command toInternal() {
        // Rebuilt from the stored coordinates, so values given to the (x, y) constructor reach the
        // command.
        return new LineToCommand(x, y);
    }
}
