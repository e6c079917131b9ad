/*
 * Wraps a bw.T instance as an ElementShapeTransform. getColor, toString and getPayload forward to
 * the wrapped instance; the page number and change type are local fields.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapeTransform;

import java.awt.Color;

public class LineWrapper extends bw.T implements ElementShapeTransform {

    private bw.T wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.T getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.T wrapped) {
        this.wrapped = wrapped;
    }

    public LineWrapper(bw.T wrapped) {
        // The wrapped reference is stored as given; a null value surfaces as a
        // NullPointerException from getColor or toString.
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
