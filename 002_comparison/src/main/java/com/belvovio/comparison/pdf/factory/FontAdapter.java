/*
 * Adapts a bw.R font to CombinedFontInfo: the inherited state gets the same name and size, while
 * toString and getPayload use the wrapped instance.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedFontInfo;

public class FontAdapter extends bw.R implements CombinedFontInfo {

    private bw.R wrapped;
    private int numberPage;
    private int typeChanged;

    public FontAdapter(bw.R fontOperation) {
        // Only the name and size values reach the superclass constructor; fontOperation itself is
        // kept solely in wrapped.
        super(fontOperation.getName(), fontOperation.getSize());
        setWrapped(fontOperation);
    }

    public FontAdapter(String name, double size) {
        super(name, size);
        // The wrapped bw.R is a second object built from the same arguments, separate from this
        // one.
        setWrapped(new bw.R(name, size));
    }

    private bw.R getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.R aInstance) {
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
