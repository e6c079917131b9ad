/*
 * Wraps a bw document as a CombinedDocumentObject by composition only; toString and getPayload
 * forward to the wrapped instance, and the page number and change type live here.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.combined.CombinedDocumentObject;

public class DocumentAdapter implements CombinedDocumentObject {

    private bw wrapped;
    private int numberPage;
    private int typeChanged;

    public DocumentAdapter(bw aInstance) {
        // A null aInstance is stored as is, so toString would then throw NullPointerException.
        setWrapped(aInstance);
    }

    private bw getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw aInstance) {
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
