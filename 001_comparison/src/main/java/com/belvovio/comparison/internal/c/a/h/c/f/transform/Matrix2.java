package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.support.colors.AffineMatrix;
import com.belvovio.comparison.internal.core.engine.markup.support.errors.ErrorFactory;

/**
 * An affine matrix with the components A to F.
 */
@Internal
@Exposed
public class Matrix2 extends ElementBase {
    public AffineMatrix matrix;

    public Matrix2() {
        this(new AffineMatrix());
    }

    public Matrix2(float a, float b, float c, float d, float e, float f) {
        this(new AffineMatrix(a, b, c, d, e, f));
    }

    /**
     * Stores the passed matrix itself, not a copy. Later changes made through either reference
     * show up in both.
     */
    public Matrix2(AffineMatrix nativeMatrix) {
        matrix = nativeMatrix;
    }
    
    @Exposed
    public float getA() {
        return matrix.getA();
    }
    
    /**
     * Sets the A component of the matrix.
     */
    @Exposed
    public void setA(float value) {
        if (isReadOnly()) { 
            throw ErrorFactory.noModificationAllowed();
        }

        // Unlike the other types, this raises the change event on every call, even when the value
        // is the same.
        matrix.setA(value);
        raiseEvent("A");
    }

    @Exposed
    public float getB() {
        return matrix.getB();
    }

    /**
     * Sets the B component of the matrix.
     */
    @Exposed
    public void setB(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        matrix.setB(value);
        raiseEvent("B");
    }

    @Exposed
    public float getC() {
        return matrix.getC();
    }

    /**
     * Sets the C component of the matrix.
     */
    @Exposed
    public void setC(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        matrix.setC(value);
        raiseEvent("C");
    }

    @Exposed
    public float getD() {
        return matrix.getD();
    }

    /**
     * Sets the D component of the matrix.
     */
    @Exposed
    public void setD(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        matrix.setD(value);
        raiseEvent("D");
    }

    @Exposed
    public float getE() {
        return matrix.getE();
    }

    /**
     * Sets the E component of the matrix.
     */
    @Exposed
    public void setE(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        matrix.setE(value);
        raiseEvent("E");
    }

    @Exposed
    public float getF() {
        return matrix.getF();
    }

    /**
     * Sets the F component of the matrix.
     */
    @Exposed
    public void setF(float value) {
        if (isReadOnly()) {
            throw ErrorFactory.noModificationAllowed();
        }

        matrix.setF(value);
        raiseEvent("F");
    }

    /**
     * Returns a copy of this matrix multiplied by the passed matrix.
     */
    @Exposed
    public Matrix2 multiply(Matrix2 matrix2) {
        // Works on a copy, so this matrix is never changed. The argument is applied to the copy,
        // and the result is a new Matrix2.
        AffineMatrix copy = this.matrix.copy();
        copy.multiply(matrix2.matrix);
        return new Matrix2(copy);
    }

    /**
     * Returns a copy of this matrix with the specified translation applied.
     */
    @Exposed
    public Matrix2 translate(float x, float y) {
        AffineMatrix copy = this.matrix.copy();
        copy.translate(x, y);
        return new Matrix2(copy);
    }

    /**
     * Returns a copy of this matrix scaled uniformly in both X and Y directions.
     */
    @Exposed
    public Matrix2 scale(float factor)
    {
        // Scales both axes by the same factor, so scale(2) gives the same result as scale(2, 2).
        return scale(factor, factor);
    }

    /**
     * Returns a copy of this matrix scaled by the given factors in the X and Y directions.
     */
    @Exposed
    public Matrix2 scale(float xfactor, float yfactor) {
        AffineMatrix copy = this.matrix.copy();
        copy.scale(xfactor, yfactor);
        return new Matrix2(copy);
    }

    /**
     * Returns a copy of this matrix with the specified rotation applied.
     */
    @Exposed
    public Matrix2 rotate(float angle) {
        AffineMatrix copy = this.matrix.copy();
        copy.rotate(angle);
        return new Matrix2(copy);
    }

    /**
     * Returns a copy of this matrix with a skew along the x-axis applied.
     */
    @Exposed
    public Matrix2 skewX(float angle) {
        AffineMatrix copy = this.matrix.copy();
        // Skews along x only, with the y skew fixed at 0.
        copy.skew(angle, 0.0);
        return new Matrix2(copy);
    }

    /**
     * Returns a copy of this matrix with a skew along the y-axis applied.
     */
    @Exposed
    public Matrix2 skewY(float angle) {
        AffineMatrix copy = this.matrix.copy();
        copy.skew(0.0, angle);
        return new Matrix2(copy);
    }
    
    @Override
    public Object deepClone() {
        // Copies the native matrix, so the clone and this matrix never share state.
        return new Matrix2(this.matrix.copy());
    }
}
