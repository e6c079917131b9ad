/*
 * Models a mutable float rectangle on a Rectangle2D.Float, with edges, emptiness, containment and
 * overlap tests, value equality and conversions from integer rectangles and AWT shapes. Left and
 * Top are the stored x and y, while Right and Bottom are computed by adding width and height, so a
 * negative size puts them before the origin edge. getRectangle exposes the live backing object,
 * which Region wraps into an Area.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ShapeMerger;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Struct;
import com.belvovio.comparison.internal.events.Logged;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;

import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;

@Struct
public class FloatRectangle extends ValueType {
    private Rectangle2D.Float rectangle = new Rectangle2D.Float();
    /**
     * Empty is one shared mutable instance at (0, 0, 0, 0).
     */
    public static FloatRectangle Empty = new FloatRectangle();

    /**
     * Returns the backing object itself, so changes made through it alter this rectangle.
     */
    Rectangle2D.Float getRectangle() {
        return this.rectangle;
    }

    public static FloatRectangle fromIntRectangle(IntRectangle rect) {
        return new FloatRectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    public FloatRectangle() {
    }

    public FloatRectangle(FloatPoint p1, FloatSize p2) {
        this.rectangle = new Rectangle2D.Float(p1.getX(), p1.getY(), p2.getWidth(), p2.getHeight());
    }

    public FloatRectangle(float left, float top, float width, float height) {
        this.rectangle = new Rectangle2D.Float(left, top, width, height);
    }

    public FloatRectangle(RectangularShape rectangularShape) {
        // Narrows the shape's double values to float, which can lose precision for large or very
        // fine values.
        this.rectangle = new Rectangle2D.Float((float) rectangularShape.getX(), (float) rectangularShape.getY(), (float) rectangularShape.getWidth(), (float) rectangularShape.getHeight());
    }

    @Logged
    public float getBottom() {
        return getY() + getHeight();
    }

    public float getHeight() {
        return this.rectangle.height;
    }

    public void setHeight(float value) {
        this.rectangle.height = value;
    }

    @Logged
    public boolean isEmpty() {
        // Zero or negative width or height counts as empty: (5, 5, 10, 0) is empty, (0, 0, 1, 1)
        // is not.
        return getWidth() <= 0.0f || getHeight() <= 0.0f;
    }

    @Logged
    public float getLeft() {
        return getX();
    }

    @Logged
    public float getRight() {
        return getX() + getWidth();
    }

    @Logged
    public FloatSize toSize() {
        return new FloatSize(getWidth(), getHeight());
    }

    @Logged
    public float getTop() {
        return getY();
    }

    public float getWidth() {
        return this.rectangle.width;
    }

    public void setWidth(float value) {
        this.rectangle.width = value;
    }

    public float getX() {
        return this.rectangle.x;
    }

    public void setX(float value) {
        this.rectangle.x = value;
    }

    public float getY() {
        return this.rectangle.y;
    }

    public void setY(float value) {
        this.rectangle.y = value;
    }

    public boolean contains(FloatRectangle rect) {
        // Edges are inclusive, so a rectangle contains itself and one sharing its right edge still
        // fits.
        return getX() <= rect.getX() && rect.getRight() <= getRight() && getY() <= rect.getY() && rect.getBottom() <= getBottom();
    }

    @Override
    public int hashCode() {
        // Sums all four fields, then truncates: (1.5, 2.5, 3, 4) hashes to 11.
        return (int) (getX() + getY() + getWidth() + getHeight());
    }

    public boolean intersects(FloatRectangle rect) {
        // Comparisons are inclusive, so rectangles that only touch count as intersecting: (0, 0,
        // 10, 10) and (10, 0, 5, 5) give true because 10 is not less than 10.
        return (getLeft() > rect.getRight() || getRight() < rect.getLeft() || getTop() > rect.getBottom() || getBottom() < rect.getTop()) ? false : true;
    }

    private static String formatFloat(float value) {
        return ShapeMerger.toString(value);
    }

    @Override
    public String toString() {
        return "{X=" + formatFloat(getX()) + ",Y=" + formatFloat(getY()) + ",Width=" + formatFloat(getWidth()) + ",Height=" + formatFloat(getHeight()) + "}";
    }

    public void copyTo(FloatRectangle result) {
        // Writes through the target's setters, so the target keeps its own backing
        // Rectangle2D.Float.
        result.setX(getX());
        result.setY(getY());
        result.setWidth(getWidth());
        result.setHeight(getHeight());
    }

    public FloatRectangle copy() {
        FloatRectangle result = new FloatRectangle();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqual(FloatRectangle floatRectangle) {
        // All four fields are compared exactly with ==.
        return floatRectangle.getX() == getX() && floatRectangle.getY() == getY() && floatRectangle.getWidth() == getWidth() && floatRectangle.getHeight() == getHeight();
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof FloatRectangle)) {
            return false;
        }
        return isEqual((FloatRectangle) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
