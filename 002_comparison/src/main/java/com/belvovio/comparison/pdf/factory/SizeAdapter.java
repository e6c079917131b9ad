/*
 * Adapts a bw.M object to CombinedPositionedObject; X, Y and toString read the wrapped instance,
 * while getPayload returns this adapter, whose inherited coordinates are a snapshot taken at
 * construction.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedPositionedObject;

public class SizeAdapter extends bw.M implements CombinedPositionedObject {

    private bw.M wrapped;
    private int numberPage;
    private int typeChanged;

    public SizeAdapter(bw.M sizeOperation) {
        // Passes X and Y as doubles, so the inherited values do not follow later changes to
        // sizeOperation; getX and getY below read sizeOperation directly.
        super(sizeOperation.getX(), sizeOperation.getY());
        setWrapped(sizeOperation);
    }

    private bw.M getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.M aInstance) {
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
    public double getY() {
        return getWrapped().getY();
    }

    @Override
    public double getX() {
        return getWrapped().getX();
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
