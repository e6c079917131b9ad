/*
 * Keeps a shape's origin, extent, rotation angle and horizontal and vertical flip modes. Every
 * field starts at an unset marker (NaN for the numbers, -1 for the modes), and isUnset reports
 * whether all of them still hold it. The origin and extent vectors are returned by reference and
 * changed in place, while copyOriginTo and copyExtentTo copy them into a caller's vector. copyFrom
 * takes only the angle and flip flags from a GeometrySnapshot.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.util.primitives.DoubleHelper;

class ShapeGeometryState
{
    private Vector2D origin;
    private Vector2D extent;
    private float angle;
    private byte horizontalMode;
    private byte verticalMode;
    public ShapeGeometryState()
    {
        // Both vectors are created once here and never replaced, so references from the getters
        // stay valid for the object's lifetime.
        origin = new Vector2D(Double.NaN, Double.NaN);
        extent = new Vector2D(Double.NaN, Double.NaN);
        angle = Float.NaN;
        // -1 marks an unset mode, while set and copyFrom store 0 or 1.
        horizontalMode = -1;
        verticalMode = -1;
    }

    public final Vector2D getOrigin()
    {
        return this.origin;
    }

    public final Vector2D getExtent()
    {
        return this.extent;
    }

    public final float getAngle()
    {
        return angle;
    }

    public final void setAngle(float value)
    {
        angle = value;
    }

    public final byte getHorizontalMode()
    {
        return horizontalMode;
    }

    public final void setHorizontalMode(byte value)
    {
        horizontalMode = value;
    }

    public final byte getVerticalMode()
    {
        return verticalMode;
    }

    public final void setVerticalMode(byte value)
    {
        verticalMode = value;
    }

    public final void copyFrom(GeometrySnapshot geometry)
    {
        // Each flag is stored as 1 when true and 0 when false; the origin and extent are left
        // untouched.
        final boolean hFlip = geometry.horizontalFlag;
        final boolean vFlip = geometry.verticalFlag;
        set(geometry.angle, (byte) (hFlip ? 1 : 0), (byte) (vFlip ? 1 : 0));
    }

    public final void set(float angle, byte hFlip, byte vFlip)
    {
        this.angle = angle;
        horizontalMode = hFlip;
        verticalMode = vFlip;
    }

    public final void copyOriginTo(Vector2D target)
    {
        target.copyFrom(origin);
    }

    public void copyExtentTo(Vector2D target)
    {
        target.copyFrom(extent);
    }

    final boolean isUnset()
    {
        // Returns true only when all seven values still hold their markers, so setting any one of
        // them, such as an angle of 0, makes the state count as set.
        return DoubleHelper.isNaN(origin.x)
                && DoubleHelper.isNaN(origin.y)
                && DoubleHelper.isNaN(extent.x)
                && DoubleHelper.isNaN(extent.y)
                && DoubleHelper.isNaN(angle)
                && horizontalMode == -1
                && verticalMode == -1;
    }
}
