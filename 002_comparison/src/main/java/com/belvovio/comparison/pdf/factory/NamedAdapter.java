/*
 * Adapts a bw.s named object to CombinedNamedObject; the name, toString and getPayload all come
 * from the wrapped instance, and the inherited bw.s is built with its no-argument constructor and
 * not filled from aInstance.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedNamedObject;

public class NamedAdapter extends bw.s implements CombinedNamedObject {

    private bw.s wrapped;
    private int numberPage;
    private int typeChanged;

    public NamedAdapter(bw.s aInstance) {
        setWrapped(aInstance);
    }

    private bw.s getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.s aInstance) {
        wrapped = aInstance;
    }

    @Override
    public void setNumberPage(int aValue) {
        numberPage = aValue;
    }

    @Override
    public String getName() {
        // Reads the wrapped object's name, so the inherited state's name is not consulted.
        return getWrapped().getName();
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
