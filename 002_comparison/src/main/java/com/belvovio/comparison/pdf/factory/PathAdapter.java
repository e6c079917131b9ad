/*
 * Adapts a bw.F path to CombinedPageShape; the only constructor creates a fresh wrapped bw.F, and
 * toString and getPayload forward to that instance rather than to this object.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedPageShape;

public class PathAdapter extends bw.F implements CombinedPageShape {
    
    private bw.F wrapped;
    private int numberPage;
    private int typeChanged;

    public PathAdapter() {
        // Wrapped and inherited state are two distinct bw.F objects; getPayload returns the
        // former, never this.
        setWrapped(new bw.F());
    }

    private bw.F getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.F aInstance) {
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
