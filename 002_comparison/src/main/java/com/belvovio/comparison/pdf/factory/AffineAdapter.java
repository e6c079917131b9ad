/*
 * Adapts a bw.at affine object to CombinedTransformedObject by subclassing it and also keeping the
 * source in wrapped. X, Y and getMatrix all read the matrix that the inherited aSz() returns, and
 * getPayload returns this adapter rather than wrapped.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedTransformedObject;
import com.belvovio.comparison.pdf.contracts.objects.Matrix2D;

public class AffineAdapter extends bw.at implements CombinedTransformedObject{
    private bw.at wrapped;
    private int numberPage;
    private int typeChanged;

    public AffineAdapter(bw.at aInstance) {
        // The source's aSz() result seeds the inherited state, so a null aInstance throws
        // NullPointerException before wrapped is set.
        super(aInstance.aSz());
        setWrapped(aInstance);
    }

    public AffineAdapter(double a, double b, double c, double d, double e, double f) {
        super(a, b, c, d, e, f);
        setWrapped(new bw.at(a, b, c, d, e, f));
    }

    @Override
    public double getX() {
        return super.aSz().getE();
    }

    @Override
    public void setX(double aValue) {
        // Writes the e entry through the object aSz() returns; wrapped is left as it was.
        super.aSz().setE(aValue);
    }

    @Override
    public double getY() {
        return super.aSz().getF();
    }

    private void setWrapped(bw.at aInstance) {
        wrapped = aInstance;
    }

    @Override
    public Matrix2D getMatrix() {
     return new MatrixAdapter(aSz());        
    }

    @Override
    public void setNumberPage(int aValue) {
        numberPage = aValue;
    }

    @Override
    public String toString() {
       return super.toString();
    }

    @Override
    public Object getPayload() {
        return this;
    }

    @Override
    public int getTypeChanged() {
        return typeChanged;
    }

    @Override
    public void setTypeChanged(int aValue) {
        typeChanged = aValue;
    }
}
