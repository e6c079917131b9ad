/*
 * Adapts a bw.d page object to CombinedPageMarker; toString and getPayload forward to the wrapped
 * instance.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedPageMarker;

public class PageAdapter extends bw.d implements CombinedPageMarker {
    
    private bw.d wrapped;
    private int numberPage;
    private int typeChanged;

    public PageAdapter(bw.d pageOperation) {
        // this() runs first and installs a fresh bw.d, which the next line replaces, so wrapped
        // ends up as pageOperation, even when that is null.
        this();
        setWrapped(pageOperation);
    }

    public PageAdapter() {
        // Also reached through this() from the other constructor.
        setWrapped(new bw.d());
    }
    
    private bw.d getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.d aInstance) {
        wrapped = aInstance;
    }

    @Override
    public void setNumberPage(int aValue) {
        numberPage = aValue;;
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
