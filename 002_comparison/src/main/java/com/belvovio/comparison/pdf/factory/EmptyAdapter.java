/*
 * Adapts a bw.N object to CombinedPageObject, forwarding setX, toString and getPayload to the
 * wrapped instance while reporting a fixed position.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedPageObject;

public class EmptyAdapter extends bw.N implements CombinedPageObject {

    private bw.N wrapped;
    private int numberPage;
    private int typeChanged;

    public EmptyAdapter(bw.N emptyOperation) {
        setWrapped(emptyOperation);
    }

    @Override
    public double getX() {
        // Always 0.0; the position is never read from wrapped or from inherited state.
        return 0.0;
    }

    @Override
    public void setX(double value) {
        // Goes to the wrapped bw.N, not the inherited state, so getX above still returns 0.0
        // afterwards.
        getWrapped().setX(value);
    }

    @Override
    public double getY() {
        return 0.0;
    }

    private bw.N getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.N aInstance) {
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
