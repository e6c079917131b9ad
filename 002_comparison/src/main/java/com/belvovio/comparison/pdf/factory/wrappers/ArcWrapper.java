/*
 * Wraps a bw.ai instance so it can serve as an ElementShapePoint. Color, text form and payload are
 * all read from the wrapped instance, while the page number and change type live in this wrapper's
 * own fields.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapePoint;

import java.awt.Color;

public class ArcWrapper extends bw.ai implements ElementShapePoint {

    private bw.ai wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.ai getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.ai wrapped) {
        this.wrapped = wrapped;
    }

    public ArcWrapper(bw.ai wrapped) {
        // The superclass part receives 0.0. The overridden getters read the wrapped instance
        // instead, so a null wrapped makes getColor and toString throw.
        super(0.0);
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
