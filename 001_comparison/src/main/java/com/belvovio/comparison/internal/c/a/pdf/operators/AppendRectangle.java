/*
 * Represents the PDF 're' rectangle operator with x, y, width and height. The values are either
 * copied from a parsed AppendRectangleCommand or given directly; given directly, the id is -1 and
 * there is no backing command. toInternal builds a new command from the current fields, and accept
 * hands this object to the visitor.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.AppendRectangleCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.globalization.InvariantCulture;
import com.belvovio.comparison.internal.formatting.StringFormatter;

/**
 Appends a rectangle to the current path as a complete subpath.
 */
public class AppendRectangle extends PdfObject {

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
     Rectangle width.
     */
    private double width;
    public double getWidth() {
        return width;
    }
    /**
     Rectangle height.
     */
    private double height;
    public double getHeight() {
        return height;
    }

    /**
     Initializes a new instance of the <see cref="AppendRectangle"/> class.
     */
    public AppendRectangle(int id, AppendRectangleCommand value) {
        super(id, value);
        // Copies the command's four values after the base constructor has stored it, so the
        // command must be non-null.
        loadFrom(value);
    }

    /**
     * All four values stay 0.0.
     */
    public AppendRectangle() {
        super(-1, null);
    }

    public AppendRectangle(double x, double y, double width, double height) {
        super(-1, null);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // A non-null resolveValue defers to the base text. Otherwise x=10, y=20, width=100.5,
        // height=50 prints as '10.0000 20.0000 100.5000 50.0000 re', using the invariant decimal
        // point.
        return resolveValue() != null ? super.toString() : StringFormatter.format(InvariantCulture.getInstance().getNumberFormat(),
                "{0:0.0000} {1:0.0000} {2:0.0000} {3:0.0000} re",
                new Object[]{Double.valueOf(this.x), Double.valueOf(this.y), Double.valueOf(this.width), Double.valueOf(this.height)});
    }

    private void loadFrom(AppendRectangleCommand value) {
        this.x = value.getX();
        this.y = value.getY();
        this.width = value.getWidth();
        this.height = value.getHeight();
    }

    @Override
    protected Command toInternal() {
        return new AppendRectangleCommand(x, y, width, height);
    }
}
