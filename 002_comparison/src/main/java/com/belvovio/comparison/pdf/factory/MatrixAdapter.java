/*
 * Exposes a bn matrix through the Matrix2D interface by forwarding each call to the held instance;
 * only the f entry can be written.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bn;
import com.belvovio.comparison.pdf.contracts.objects.Matrix2D;

public class MatrixAdapter implements Matrix2D {

    /**
     * Held by reference and never replaced; setF acts on the very bn passed to the constructor.
     */
    private final bn wrapped;

    public MatrixAdapter(bn aInstance) {
        wrapped = aInstance;
    }

    @Override
    public double getA() {
        return wrapped.getA();
    }

    @Override
    public double getB() {
        return wrapped.getB();
    }

    @Override
    public double getC() {
        return wrapped.getC();
    }

    @Override
    public double getD() {
        return wrapped.getD();
    }

    @Override
    public double getE() {
        return wrapped.getE();
    }

    @Override
    public double getF() {
        return wrapped.getF();
    }

    @Override
    public void setF(double aValue) {
        wrapped.setF(aValue);
    }
}
