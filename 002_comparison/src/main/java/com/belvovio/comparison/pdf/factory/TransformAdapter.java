/*
 * Adapts a bw.n object to CombinedMatrixRegion. X, Y and getMatrix work on the matrix the
 * inherited aSz() returns, toString uses the wrapped instance, and getPayload returns this
 * adapter.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedMatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.Matrix2D;

public class TransformAdapter extends bw.n implements CombinedMatrixRegion {

    private bw.n wrapped;
    private int numberPage;
    private int typeChanged;

    public TransformAdapter(bw.n aInstance) {
        // The source's aSz() result seeds the inherited state; wrapped then keeps the source
        // itself.
        super(aInstance.aSz());
        setWrapped(aInstance);
    }

    public TransformAdapter(double a, double b, double c, double d, double e, double f) {
        super(a, b, c, d, e, f);
        setWrapped(new bw.n(a, b, c, d, e, f));
    }

    @Override
    public double getX() {
        return aSz().getE();
    }

    @Override
    public void setX(double aValue) {
        // Writes the e entry via setE on the object aSz() returns; wrapped is not touched.
        aSz().setE(aValue);
    }

    @Override
    public double getY() {
        return aSz().getF();
    }

    private bw.n getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.n aInstance) {
        wrapped = aInstance;
    }

    @Override
    public Matrix2D getMatrix() {
        // The adapter keeps the aSz() result by reference, so setF on it reaches that same object.
        return new MatrixAdapter(aSz());
    }

    @Override
    public void setNumberPage(int aValue) {
        numberPage = aValue;
    }

    @Override
    public String toString() {
        return getWrapped().toString();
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
