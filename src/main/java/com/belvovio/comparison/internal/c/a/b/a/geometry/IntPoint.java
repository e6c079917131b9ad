/*
 * Holds a mutable integer point in a java.awt.Point with value equality, hashing, formatting and
 * copying, and converts to and from FloatPoint. Float-to-int conversion is delegated to
 * FloatPoint: fromFloatPoint truncates and fromFloatPointRounded rounds.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.Int32Utils;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.ObjectExtensions;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.Struct;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime.globalization.FormatProviders;
import com.belvovio.comparison.internal.thirdparty.ported.dotnet.types.ValueType;

import java.awt.Point;

@Struct
public class IntPoint extends ValueType {
    private Point point = new Point(0, 0);
    /**
     * Origin is one shared mutable instance at (0, 0).
     */
    public static IntPoint Origin = new IntPoint();

    public int getX() {
        return this.point.x;
    }

    public void setX(int value) {
        this.point.x = value;
    }

    public int getY() {
        return this.point.y;
    }

    public void setY(int value) {
        this.point.y = value;
    }

    public IntPoint() {
    }

    public IntPoint(int x, int y) {
        this.point = new Point(x, y);
    }

    @Override
    public int hashCode() {
        // XOR of the coordinates, so (3, 5) and (5, 3) both hash to 6 and any point with x equal
        // to y hashes to 0.
        return getX() ^ getY();
    }

    @Override
    public String toString() {
        // Each coordinate is formatted with the Int32 provider, and the doubled braces give
        // {X=...,Y=...} with no space after the comma.
        return StringUtil.format("{{X={0},Y={1}}}", Int32Utils.formatInt32Provider(getX(), FormatProviders.getInt32Format()), Int32Utils.formatInt32Provider(getY(), FormatProviders.getInt32Format()));
    }

    public void copyTo(IntPoint result) {
        result.setX(getX());
        result.setY(getY());
    }

    public IntPoint copy() {
        IntPoint result = new IntPoint();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqual(IntPoint intPoint) {
        return intPoint.getX() == getX() && intPoint.getY() == getY();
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
        if (!(obj instanceof IntPoint)) {
            return false;
        }
        return isEqual((IntPoint) obj);
    }

    public FloatPoint toFloatPoint() {
        return FloatPoint.fromIntPoint(this);
    }

    public static IntPoint fromFloatPoint(FloatPoint point) {
        // Truncates toward zero: (2.9, -1.5) gives (2, -1).
        return point.truncate();
    }

    public static IntPoint fromFloatPointRounded(FloatPoint point) {
        // Rounds halves upward with Math.round: (2.9, -1.5) gives (3, -1).
        return point.round();
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
