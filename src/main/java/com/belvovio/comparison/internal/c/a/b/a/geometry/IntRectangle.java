/*
 * Holds a mutable integer rectangle in a java.awt.Rectangle, with conversions from floats and AWT
 * rectangles, value equality, hashing and copying. The Rectangle passed to the constructor or
 * returned by getRectangle is the live backing object, shared with whoever else holds it. Region
 * builds its areas from this backing rectangle.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Struct;
import com.belvovio.comparison.internal.events.Logged;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;

import java.awt.Rectangle;

@Struct
public class IntRectangle extends ValueType {
    private Rectangle rectangle;
    /**
     * Empty is one shared mutable instance at (0, 0, 0, 0).
     */
    public static IntRectangle Empty = new IntRectangle();

    public Rectangle getRectangle() {
        return this.rectangle;
    }

    /**
     * Stores the given Rectangle by reference without copying; fromRectangle is the variant that
     * turns null into an empty rectangle.
     */
    public IntRectangle(Rectangle rectangle) {
        this.rectangle = rectangle;
    }

    public static IntRectangle fromFloatRounded(FloatRectangle rect) {
        // Rounds each of x, y, width and height with MathUtils.round and casts to int; the locals
        // named right and bottom carry width and height, so the result stays in position-and-size
        // form.
        int left = (int) MathUtils.round(rect.getX());
        int top = (int) MathUtils.round(rect.getY());
        int right = (int) MathUtils.round(rect.getWidth());
        int bottom = (int) MathUtils.round(rect.getHeight());
        return new IntRectangle(left, top, right, bottom);
    }

    public static IntRectangle fromFloat(FloatRectangle rect) {
        // Casts truncate toward zero: (1.9, -2.7, 3.5, 4.2) becomes (1, -2, 3, 4).
        int left = (int) rect.getX();
        int top = (int) rect.getY();
        int right = (int) rect.getWidth();
        int bottom = (int) rect.getHeight();
        return new IntRectangle(left, top, right, bottom);
    }

    public IntRectangle() {
        this.rectangle = new Rectangle();
    }

    public IntRectangle(int x, int y, int width, int height) {
        this.rectangle = new Rectangle(x, y, width, height);
    }

    public int getHeight() {
        return this.rectangle.height;
    }

    public void setHeight(int value) {
        this.rectangle.height = value;
    }

    @Logged
    public int getLeft() {
        return getX();
    }

    @Logged
    public int getTop() {
        return getY();
    }

    public int getWidth() {
        return this.rectangle.width;
    }

    public void setWidth(int value) {
        this.rectangle.width = value;
    }

    public int getX() {
        return this.rectangle.x;
    }

    public void setX(int value) {
        this.rectangle.x = value;
    }

    public int getY() {
        return this.rectangle.y;
    }

    public void setY(int value) {
        this.rectangle.y = value;
    }

    @Override
    public int hashCode() {
        // (1, 2, 3, 4) hashes as (4 + 3) ^ (1 + 2) = 7 ^ 3 = 4.
        return (getHeight() + getWidth()) ^ (getX() + getY());
    }

    @Override
    public String toString() {
        // Doubled braces give literal braces, producing {X=...,Y=...,Width=...,Height=...} from
        // the four integer fields.
        return StringUtil.format("{{X={0},Y={1},Width={2},Height={3}}}", Integer.valueOf(getX()), Integer.valueOf(getY()), Integer.valueOf(getWidth()), Integer.valueOf(getHeight()));
    }

    public void copyTo(IntRectangle result) {
        // Writes into the target's own Rectangle, so copy gets a fresh backing Rectangle from the
        // default constructor.
        result.setX(getX());
        result.setY(getY());
        result.setWidth(getWidth());
        result.setHeight(getHeight());
    }

    public IntRectangle copy() {
        IntRectangle result = new IntRectangle();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqual(IntRectangle intRectangle) {
        return intRectangle.getX() == getX() && intRectangle.getY() == getY() && intRectangle.getWidth() == getWidth() && intRectangle.getHeight() == getHeight();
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
        if (!(obj instanceof IntRectangle)) {
            return false;
        }
        return isEqual((IntRectangle) obj);
    }

    public static IntRectangle fromRectangle(Rectangle rectangle) {
        if (rectangle == null) {
            // A null input gives a new empty rectangle rather than null.
            return new IntRectangle();
        }
        return new IntRectangle(rectangle);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
