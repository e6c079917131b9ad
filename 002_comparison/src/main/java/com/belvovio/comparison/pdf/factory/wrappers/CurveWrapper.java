/*
 * Wraps a bw.aj instance as an ElementShapeMovablePoint. getColor, toString and getPayload go to
 * the wrapped instance, and only the page number and change type are held here.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapeMovablePoint;

import java.awt.Color;

public class CurveWrapper extends bw.aj implements ElementShapeMovablePoint {

    private bw.aj wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.aj getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.aj wrapped) {
        this.wrapped = wrapped;
    }

    public CurveWrapper(bw.aj wrapped) {
        // The superclass gets 0.0, which none of the overridden getters read.
        super(0.0);
        setWrapped(wrapped);
    }

    @Override
    public void setNumberPage(int value) {
        // The page number stays in this wrapper; the wrapped object is not updated.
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
