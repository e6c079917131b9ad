/*
 * Adapts a bw.y container to CombinedPageAnnotation. toString and getPayload go to the wrapped
 * instance, not the inherited one, while page number and change type are kept in this adapter.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedPageAnnotation;

public class ContainerAdapter extends bw.y implements CombinedPageAnnotation {
 
    private bw.y wrapped;
    private int numberPage;
    /**
     * Change-type code read back by getTypeChanged; 0 until setTypeChanged runs.
     */
    private int typeChanged;

    public ContainerAdapter(bw.y containerOperation) {
        setWrapped(containerOperation);
    }

    public ContainerAdapter() {
        // A fresh bw.y is wrapped, distinct from this object's own inherited state.
        setWrapped(new bw.y());
    }

    private bw.y getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.y aInstance) {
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
