/*
 * Adapts a bw.I point to CombinedPointObject; coordinates seed the inherited state, toString reads
 * the wrapped instance and getPayload returns this adapter.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedPointObject;

public class PointAdapter extends bw.I implements CombinedPointObject {

    private bw.I wrapped;
    private int numberPage;
    private int typeChanged;

    public PointAdapter(bw.I pointOperation) {
        // Only the X and Y values are passed up, so a null pointOperation throws
        // NullPointerException here, and later moves of either object stay independent.
        super(pointOperation.getX(), pointOperation.getY());
        setWrapped(pointOperation);
    }

    private bw.I getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.I aInstance) {
        wrapped = aInstance;
    }

    @Override
    public String toString() {
        return getWrapped().toString();
    }

    @Override
    public void setNumberPage(int aValue) {
        numberPage = aValue;
    }

    @Override
    public int getTypeChanged() {
        return typeChanged;
    }

    @Override
    public void setTypeChanged(int aValue) {
        typeChanged = aValue;
    }

    @Override
    public Object getPayload() {
        return this;
    }
}
