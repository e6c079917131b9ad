/*
 * Holds the 3D view settings of a chart: X and Y rotation, perspective, a right-angle-axes flag,
 * and depth and height as percentages. Each numeric setter checks a range and throws
 * ArgumentOutOfRangeException instead of storing a bad value. The boolean setter stores any value
 * without a check. The object also owns a Rotation3DMatrix, created once in the constructor and
 * exposed through getMatrix. The chart passed in is reported as the immediate parent.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.types.TypeChecks;

public class Rotation3D implements IRotation3D, IShapeParent {
    byte rotationX;
    int rotationY;
    private byte perspective;
    private boolean rightAngleAxes;
    private int depthPercents;
    private int heightPercents;
    private IShapeParent parentImmediate;
    private Rotation3DMatrix matrix;

    /**
     * Defaults are perspective 30, depth 100% and height 100%; both rotations start at 0 and
     * rightAngleAxes starts false.
     */
    Rotation3D(Chart parentImmediate) {
        this.perspective = 30;
        this.depthPercents = 100;
        this.heightPercents = 100;
        this.matrix = new Rotation3DMatrix();
        this.parentImmediate = parentImmediate;
    }

    Rotation3DMatrix getMatrix() {
        return this.matrix;
    }

    @Override
    public byte getRotationX() {
        return this.rotationX;
    }

    @Override
    public void setRotationX(byte value) {
        // The byte is checked directly, so 45 is stored while -91 throws.
        if (value >= (byte) -90 && value <= (byte) 90) {
            this.rotationX = value;
        } else {
            throw new ArgumentOutOfRangeException("Out of range [-90; 90] for new RotationX property value.");
        }
    }

    @Override
    public int getRotationY() {
        return this.rotationY;
    }

    @Override
    public void setRotationY(int value) {
        // The bounds [0, 360] apply to the result of TypeChecks.roundTo(value, 8), but the
        // unrounded value is what gets stored.
        if (TypeChecks.roundTo(value, 8) >= 0 && TypeChecks.roundTo(value, 8) <= 360)
            this.rotationY = value;
        else
            throw new ArgumentOutOfRangeException("Out of range [0; 360] for new RotationY property value.");
    }

    @Override
    public byte getPerspective() {
        return this.perspective;
    }

    @Override
    public void setPerspective(byte value) {
        // The [0, 240] check is made on TypeChecks.roundByteTo(value, 6), not on the raw signed
        // byte, and the raw byte is what gets stored.
        if (TypeChecks.roundByteTo(value, 6) >= 0 && TypeChecks.roundByteTo(value, 6) <= 240)
            this.perspective = value;
        else
            throw new ArgumentOutOfRangeException("Out of range [0; 240] for new property value.");
    }

    @Override
    public boolean getRightAngleAxes() {
        return this.rightAngleAxes;
    }

    @Override
    public void setRightAngleAxes(boolean value) {
        this.rightAngleAxes = value;
    }

    @Override
    public int getDepthPercents() {
        return this.depthPercents;
    }

    @Override
    public void setDepthPercents(int value) {
        // As with rotationY, the rounded value must lie in [20, 2000] while the raw value is
        // stored.
        if (TypeChecks.roundTo(value, 8) >= 20 && TypeChecks.roundTo(value, 8) <= 2000)
            this.depthPercents = value;
        else
            throw new ArgumentOutOfRangeException("Out of range [20; 2000] for new property value.");
    }

    @Override
    public int getHeightPercents() {
        return this.heightPercents;
    }

    @Override
    public void setHeightPercents(int value) {
        // The rounded value must lie in [5, 500]; the default of 100 is inside this range.
        if (TypeChecks.roundTo(value, 8) >= 5 && TypeChecks.roundTo(value, 8) <= 500)
            this.heightPercents = value;
        else
            throw new ArgumentOutOfRangeException("Out of range [5; 500] for new property value.");
    }

    @Override
    public IShapeParent getParent_Immediate() {
        return this.parentImmediate;
    }
}
