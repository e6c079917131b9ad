/*
 * Wraps a bw.ap instance as an ElementShapeRect, or builds one from a bare Color. Color and text
 * are read from the wrapped instance; the page number and change type are kept on the wrapper.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapeRect;

import java.awt.Color;

public class SolidColorWrapper extends bw.ap implements ElementShapeRect {

    private bw.ap wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.ap getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.ap wrapped) {
        this.wrapped = wrapped;
    }

    public SolidColorWrapper(bw.ap wrapped) {
        // wrapped.getColor() runs before anything else, so a null argument throws
        // NullPointerException here.
        super(wrapped.getColor());
        setWrapped(wrapped);
    }
    
    public SolidColorWrapper(Color color) {
        super(color);
        // A new inner bw.ap is built from the same color, so the superclass part and the wrapped
        // instance start from one Color.
        setWrapped(new bw.ap(color));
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
        // Unlike the shape wrappers that hand back their inner object, the payload here is the
        // wrapper itself.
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
