/*
 * Holds 3D view settings for a chart: X and Y rotation, perspective, right-angle axes, depth and
 * distance. It also holds a ShapeData object created with it and the parent context given at
 * construction. Each numeric setter checks its range and throws ArgumentOutOfRangeException before
 * storing, so a rejected value leaves the old one in place.
 */
package com.belvovio.comparison.internal.core.model.shapes;

import com.belvovio.comparison.internal.core.model.shapes.exceptions.ArgumentOutOfRangeException;

public class ThreeDFormat implements ChartContext, IThreeDFormat {
    private ChartContext parent;

    final ShapeData getData() {
        return data;
    }

    private ShapeData data = new ShapeData();
    byte rotationX;
    int rotationY;
    /**
     * Defaults are perspective 30, depth 100 and distance 100; both rotations start at 0.
     */
    private byte perspective = 30;
    private boolean rightAngleAxes;
    private int depth = 100;
    private int distance = 100;

    ThreeDFormat(ChartHolder parent) {
        this.parent = parent;
    }

    @Override
    public final byte getRotationX() {
        return rotationX;
    }

    /**
     * Accepts -90 to 90 inclusive on the signed byte value.
     */
    @Override
    public final void setRotationX(byte value) {
        if (value < -90 || value > 90) {
            throw new ArgumentOutOfRangeException("Out of range [-90; 90] for new RotationX property value.");
        }

        rotationX = value;
    }

    @Override
    public final int getRotationY() {
        return rotationY;
    }

    /**
     * Only the low 16 bits are tested, so the masked value is never negative: -1 masks to 65535
     * and is rejected, while 360 passes.
     */
    @Override
    public final void setRotationY(int value) {
        // the value is checked as an unsigned 16-bit number
        if ((value & 0xffff) < 0 || (value & 0xffff) > 360) {
            throw new ArgumentOutOfRangeException("Out of range [0; 360] for new RotationY property value.");
        }

        rotationY = value;
    }

    @Override
    public final byte getPerspective() {
        return perspective;
    }

    /**
     * Because only the low 8 bits are tested, 240 is accepted when passed as the byte -16, and the
     * getter then returns -16.
     */
    @Override
    public final void setPerspective(byte value) {
        // the value is checked as an unsigned byte
        if ((value & 0xff) < 0 || (value & 0xff) > 240) {
            throw new ArgumentOutOfRangeException("Out of range [0; 240] for new property value.");
        }

        perspective = value;
    }

    @Override
    public final boolean isRightAngleAxes() {
        return rightAngleAxes;
    }

    @Override
    public final void setRightAngleAxes(boolean value) {
        rightAngleAxes = value;
    }

    @Override
    public final int getDepth() {
        return depth;
    }

    /**
     * Checked on the low 16 bits against 20 to 2000 inclusive, so 2001 is rejected.
     */
    @Override
    public final void setDepth(int value) {
        if ((value & 0xffff) < 20 || (value & 0xffff) > 2000) {
            throw new ArgumentOutOfRangeException("Out of range [20; 2000] for new property value.");
        }

        depth = value;
    }

    @Override
    public final int getDistance() {
        return distance;
    }

    /**
     * Checked on the low 16 bits against 5 to 500 inclusive, so 4 is rejected.
     */
    @Override
    public final void setDistance(int value) {
        if ((value & 0xffff) < 5 || (value & 0xffff) > 500) {
            throw new ArgumentOutOfRangeException("Out of range [5; 500] for new property value.");
        }

        distance = value;
    }

    @Override
    public final ChartContext getParent() {
        return parent;
    }
}
