/*
 * Adapts a bw.D object to CombinedPageImage; the only constructor wraps a fresh bw.D, to which
 * toString and getPayload forward.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedPageImage;

public class ShapeAdapter extends bw.D implements CombinedPageImage {

    private bw.D wrapped;
    private int numberPage;
    /**
     * Change-type code set and read by the accessors below; 0 until setTypeChanged is called.
     */
    private int typeChanged;

    public ShapeAdapter() {
        // The wrapped bw.D is separate from this object's inherited one, so getPayload never
        // returns this.
        setWrapped(new bw.D());
    }

    private bw.D getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.D aInstance) {
        wrapped = aInstance;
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
        return getWrapped();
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
