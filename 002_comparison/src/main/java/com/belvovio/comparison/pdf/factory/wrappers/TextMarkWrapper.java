/*
 * Wraps a bw.aq instance as an ElementShapeLocated. Color and text come from the wrapped instance;
 * the payload is the wrapper itself, and the page number and change type are local fields.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapeLocated;

import java.awt.Color;

public class TextMarkWrapper extends bw.aq implements ElementShapeLocated {

    private bw.aq wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.aq getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.aq wrapped) {
        this.wrapped = wrapped;
    }

    public TextMarkWrapper(bw.aq wrapped) {
        // The color is read from wrapped first, so a null argument throws NullPointerException
        // during construction.
        super(wrapped.getColor());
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
        // Returns this wrapper, not the wrapped instance, so callers get back the object carrying
        // typeChanged.
        return this;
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
