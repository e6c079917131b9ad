/*
 * Stores three float coordinates behind plain getters and setters that accept any value without
 * checks. Each coordinate starts as NaN, so one never set reads back as NaN.
 */
package com.belvovio.comparison.internal.core.model.shapes;

public class Position3D extends Palette implements IPosition3D {

    @Override
    public final float getX() {
        return x;
    }

    @Override
    public final void setX(float value) {
        x = value;
    }

    @Override
    public final float getY() {
        return y;
    }

    @Override
    public final void setY(float value) {
        y = value;
    }

    @Override
    public final float getZ() {
        return z;
    }

    @Override
    public final void setZ(float value) {
        z = value;
    }

    float x = Float.NaN;
    float y = Float.NaN;
    float z = Float.NaN;
}
