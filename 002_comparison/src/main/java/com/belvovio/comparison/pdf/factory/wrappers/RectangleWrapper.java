/*
 * Wraps a bw.U instance as an ElementShapeNamed. Color and text are read from the wrapped
 * instance, while the page number and change type are kept on the wrapper and never pushed to the
 * wrapped object.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapeNamed;

import java.awt.Color;

public class RectangleWrapper extends bw.U implements ElementShapeNamed {

    private bw.U wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.U getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.U wrapped) {
        this.wrapped = wrapped;
    }

    public RectangleWrapper(bw.U wrapped) {
        // The superclass receives four zeros; getColor and toString are overridden and read the
        // wrapped instance instead.
        super(0.0, 0.0, 0.0, 0.0);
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
        // Returns the wrapped object, like the line and path wrappers.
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
