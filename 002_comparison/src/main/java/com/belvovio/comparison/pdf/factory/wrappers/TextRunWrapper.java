/*
 * Forwards getColor, toString and getPayload to a bw.S instance and lets it be handled as an
 * ElementShapeMarker. The change type set through setTypeChanged is read back only from this
 * wrapper.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapeMarker;

import java.awt.Color;

// Wraps an existing operator and records its page number and change type.
public class TextRunWrapper extends bw.S implements ElementShapeMarker {

    private bw.S wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.S getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.S wrapped) {
        this.wrapped = wrapped;
    }

    public TextRunWrapper(bw.S wrapped) {
        // The superclass is built with no arguments; its own state is not read by the overridden
        // getters.
        super();
        setWrapped(wrapped);
    }

    @Override
    public void setNumberPage(int value) {
        numberPage = value;
    }

    @Override
    public Color getColor() {
        return getWrapped().getColor();
    }

    @Override
    public String toString() {
        return getWrapped().toString();
    }

    @Override
    public Object getPayload() {
        // The payload is the wrapped instance, as in the line and path wrappers, not this wrapper.
        return getWrapped();
    }

    @Override
    public int getTypeChanged() {
        return typeChanged;
    }

    @Override
    public void setTypeChanged(int value) {
        typeChanged = value;
    }
}
