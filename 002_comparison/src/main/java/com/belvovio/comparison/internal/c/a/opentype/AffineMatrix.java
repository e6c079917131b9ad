/*
 * Represents a 2D affine transform as six doubles a to f, where a point maps to (a·x + c·y + e,
 * b·x + d·y + f). The no-argument constructor gives the identity. transformPoint applies the
 * mapping, and multiply composes two transforms into a new matrix. deepClone copies the element
 * array, so the clone and the original can be changed independently.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.lib.system.runtime.lang.ArgumentValueException;
import com.belvovio.comparison.internal.core.lib.system.runtime.lang.DeepCloneable;

public class AffineMatrix implements DeepCloneable
{
    /**
     * Holds six entries in the order a, b, c, d, e, f. The array passed to the second constructor
     * is stored as given, so later writes to that array change this matrix.
     */
    private double[] elements;

    public final double getA()
    {
        return elements[0];
    }

    public final void setA(double value)
    {
        elements[0] = value;
    }

    public final double getB()
    {
        return elements[1];
    }

    public final void setB(double value)
    {
        elements[1] = value;
    }

    public final double getC()
    {
        return elements[2];
    }

    public final void setC(double value)
    {
        elements[2] = value;
    }

    public final double getD()
    {
        return elements[3];
    }

    public final void setD(double value)
    {
        elements[3] = value;
    }

    public final double getE()
    {
        return elements[4];
    }

    public final void setE(double value)
    {
        elements[4] = value;
    }

    public final double getF()
    {
        return elements[5];
    }

    public final void setF(double value)
    {
        elements[5] = value;
    }

    public AffineMatrix()
    {
        elements = new double[]{1, 0, 0, 1, 0, 0};
    }

    public AffineMatrix(double[] array)
    {
        // Any length other than six is rejected before the array is kept.
        if (array.length != 6)
        {
            throw new ArgumentValueException();
        }

        elements = array;
    }

    public final void transformPoint(double x, double y, double[] rX, double[] rY)
    {
        // Results go into index 0 of rX and rY, so both arrays need at least one slot; for {2, 0,
        // 0, 2, 10, 5} the point (1, 1) becomes (12, 7).
        rX[0] = getA() * x + getC() * y + getE();
        rY[0] = getB() * x + getD() * y + getF();
    }

    /**
     * The product applies this transform first and m second. With this scaling by 2 and m shifting
     * by (10, 0), the result maps (1, 1) to (12, 2).
     */
    public final AffineMatrix multiply(AffineMatrix m)
    {
        AffineMatrix mm = new AffineMatrix();
        mm.setA(getA() * m.getA() + getB() * m.getC());
        mm.setB(getA() * m.getB() + getB() * m.getD());
        mm.setC(getC() * m.getA() + getD() * m.getC());
        mm.setD(getC() * m.getB() + getD() * m.getD());
        mm.setE(getE() * m.getA() + getF() * m.getC() + m.getE());
        mm.setF(getE() * m.getB() + getF() * m.getD() + m.getF());
        return mm;
    }

    @Override
    public final Object deepClone()
    {
        return new AffineMatrix(ArrayHelper.copyArray(elements));
    }
}
