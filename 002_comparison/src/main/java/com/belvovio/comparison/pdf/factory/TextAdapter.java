/*
 * Adapts a bw.ay text object to CombinedEditableText; the text seeds the inherited state, and
 * toString and getPayload both use this object rather than the wrapped instance.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedEditableText;

public class TextAdapter extends bw.ay implements CombinedEditableText{
    private bw.ay wrapped;
    private int numberPage;
    private int typeChanged;

    public TextAdapter(bw.ay aInstance) {
        // A null aInstance throws NullPointerException before wrapped is assigned.
        super(aInstance.getText());
        setWrapped(aInstance);
    }

    public TextAdapter(String aValue) {
        super(aValue);
        // Builds a second bw.ay from the same text for wrapped, distinct from this object.
        setWrapped(new bw.ay(aValue));
    }

    private void setWrapped(bw.ay aInstance) {
        wrapped = aInstance;
    }
    
    @Override
    public void setNumberPage(int aValue) {
        numberPage = aValue;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public Object getPayload() {
        return this;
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
