/*
 * An axis-aligned rectangle given by its lower-left corner, width and height, with an optional
 * corner radius. A radius of zero emits one rectangle operator. Any other radius emits a line
 * width and a rounded outline of lines and curves, or nothing at all when the graphics state is
 * null or its line width is zero. The fields round-trip through Bottom, Height, Left, Width and
 * RoundedCornerRadius attributes, and constrain clamps a span to the rectangle's size.
 */
package com.belvovio.comparison.internal.drawing.shapes2;

import com.belvovio.comparison.internal.pdf.DoubleRectangle;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.pdf.Point2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.utils.NameIndex;
import com.belvovio.comparison.internal.c.a.pd.internal.util.GeometryUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeReader;
import com.belvovio.comparison.internal.c.a.pd.internal.xml.AttributeWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DoubleFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pdf.operators.AppendRectangle;
import com.belvovio.comparison.internal.c.a.pd.operators.CurveTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineTo;
import com.belvovio.comparison.internal.c.a.pdf.operators.LineWidth;
import com.belvovio.comparison.internal.c.a.pdf.operators.MoveTo;

public final class Rectangle2 extends GraphElement {
    private double left;
    private double bottom;
    private double width;
    private double height;
    /**
     * Zero means square corners; any other value selects the rounded outline in appendPath.
     */
    private double roundedCornerRadius;
    /**
     * The order sets readFrom's case numbers: Bottom 0, Height 1, Left 2, Width 3,
     * RoundedCornerRadius 4.
     */
    private static final NameIndex RECT_KEYS = new NameIndex("Bottom", "Height", "Left", "Width",
            "RoundedCornerRadius");

    public Rectangle2() {
    }

    public Rectangle2(float left, float bottom, float width, float height) {
        this.left = left;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
    }

    public double getRoundedCornerRadius() {
        return roundedCornerRadius;
    }

    public void setRoundedCornerRadius(double value) {
        roundedCornerRadius = value;
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double value) {
        left = value;
    }

    public double getBottom() {
        return bottom;
    }

    public void setBottom(double value) {
        bottom = value;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double value) {
        width = value;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double value) {
        height = value;
    }

    @Override
    public boolean fitsWithin(double width, double height) {
        // The parameters shadow the size fields, so this.width and this.height are the rectangle's
        // size while width and height are the area; all four corners must lie inside it.
        return GeometryUtils.isPointInBoundsWithFlag(getLeft(), getBottom(), width, height, true)
                && GeometryUtils.isPointInBoundsWithFlag(getLeft(), getBottom() + this.height, width, height, true)
                && GeometryUtils.isPointInBoundsWithFlag(getLeft() + this.width, getBottom() + this.height, width, height, true)
                && GeometryUtils.isPointInBoundsWithFlag(getLeft() + this.width, getBottom(), width, height, true);
    }

    @Override
    void appendPath(com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject> operators) {
        // The zero test goes through DateFormatter.isEqual rather than the raw-bits comparison
        // used when writing.
        if (DateFormatter.isEqual(roundedCornerRadius, 0)) {
            operators.addItem(new AppendRectangle(left, bottom, width, height));
        } else {
            // Passes the top-left corner as start and the bottom-right corner as end, the
            // orientation appendBorder relies on.
            appendBorder(getGraphInfo(), new Point2(left, bottom + height), new Point2(left + width, bottom), operators, roundedCornerRadius);
        }
    }

    @Override
    DoubleRectangle getBounds() {
        // Bounds run from the lower-left corner to the upper-right corner.
        return new DoubleRectangle(getLeft(), getBottom(), getLeft() + getWidth(), getBottom() + getHeight());
    }

    @Override
    void writeTo(AttributeWriter writer) {
        writer.startElement("Rectangle");
        // Only nonzero fields are written, and +0.0 is skipped; absent fields stay 0 when read
        // back.
        if (Double.doubleToRawLongBits(getBottom()) != 0) {
            writer.writeAttribute("Bottom", DoubleFormatter.format(getBottom()));
        }
        if (Double.doubleToRawLongBits(getHeight()) != 0) {
            writer.writeAttribute("Height", DoubleFormatter.format(getHeight()));
        }
        if (Double.doubleToRawLongBits(getLeft()) != 0) {
            writer.writeAttribute("Left", DoubleFormatter.format(getLeft()));
        }
        if (Double.doubleToRawLongBits(getWidth()) != 0) {
            writer.writeAttribute("Width", DoubleFormatter.format(getWidth()));
        }
        if (Double.doubleToRawLongBits(getRoundedCornerRadius()) != 0) {
            writer.writeAttribute("RoundedCornerRadius", DoubleFormatter.format(getRoundedCornerRadius()));
        }
        // Shared element attributes follow the rectangle's own attributes, before the element
        // closes.
        super.writeTo(writer);
        writer.endElement();
    }

    @Override
    void readFrom(AttributeReader reader) {
        // Unknown attribute names are ignored here and left to super.readFrom.
        int attributesCount = reader.attributeCount();
        for (int i = 0; i < attributesCount; i++) {
            reader.moveToAttribute(i);
            switch (RECT_KEYS.indexOf(reader.getAttributeName())) {
            case 0:
                setBottom(NumberFormatter.parseDouble(reader.getValue()));
                break;
            case 1:
                setHeight(NumberFormatter.parseDouble(reader.getValue()));
                break;
            case 2:
                setLeft(NumberFormatter.parseDouble(reader.getValue()));
                break;
            case 3:
                setWidth(NumberFormatter.parseDouble(reader.getValue()));
                break;
            case 4:
                setRoundedCornerRadius(NumberFormatter.parseDouble(reader.getValue()));
                break;
            default:
                break;
            }
        }
        super.readFrom(reader);
    }

    @Override
    protected void constrain(Point2 start, Point2 end) {
        // Clamps the end point so the span never exceeds the rectangle's size: start x 10, end x
        // 150 and width 100 move the end x to 110. Shorter or reversed spans are left unchanged.
        if (end.getX() - start.getX() > width) {
            end.setX(start.getX() + width);
        }

        if (end.getY() - start.getY() > height) {
            end.setY(start.getY() + height);
        }
    }

    /**
     * Expects startPoint as the top-left corner and endPoint as the bottom-right corner; the
     * outline runs clockwise from the top edge, starting one radius in from the corner.
     */
    private static void appendBorder(com.belvovio.comparison.internal.pdf.GraphicsState graphicsSettings, Point2 startPoint, Point2 endPoint, com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList<PdfObject> operators, double roundedCornerRadius) {
        // A missing state or a zero line width yields no operators at all, so the rectangle draws
        // nothing.
        if (null == graphicsSettings || graphicsSettings.getLineWidth() == 0.0F) {
            return;
        }

        operators.addItem(new LineWidth(graphicsSettings.getLineWidth()));
        // Worked case, left 0, bottom 0, width 100, height 50, radius 10, so start is (0,50) and
        // end is (100,0): MoveTo(10,50), LineTo(90,50), curve to (100,40), LineTo(100,10), curve
        // to (90,0), LineTo(10,0), curve to (0,10), LineTo(0,40), then a curve back to (10,50).
        operators.addItem(new MoveTo(startPoint.getX() + roundedCornerRadius, startPoint.getY()));
        operators.addItem(new LineTo(endPoint.getX() - roundedCornerRadius, startPoint.getY()));
        // Each CurveTo gets the square corner and then the point one radius along the next edge.
        operators.addItem(new CurveTo(endPoint.getX(), startPoint.getY(), endPoint.getX(), startPoint.getY() - roundedCornerRadius));
        operators.addItem(new LineTo(endPoint.getX(), endPoint.getY() + roundedCornerRadius));
        operators.addItem(new CurveTo(endPoint.getX(), endPoint.getY(), endPoint.getX() - roundedCornerRadius, endPoint.getY()));
        operators.addItem(new LineTo(startPoint.getX() + roundedCornerRadius, endPoint.getY()));
        operators.addItem(new CurveTo(startPoint.getX(), endPoint.getY(), startPoint.getX(), endPoint.getY() + roundedCornerRadius));
        operators.addItem(new LineTo(startPoint.getX(), startPoint.getY() - roundedCornerRadius));
        operators.addItem(new CurveTo(startPoint.getX(), startPoint.getY(), startPoint.getX() + roundedCornerRadius, startPoint.getY()));
    }
}
