/*
 * Wraps a bw.Z instance as an ElementShapeImage. Reads of color, text and payload go to the
 * wrapped instance, and the page number and change type are recorded only on the wrapper.
 */
package com.belvovio.comparison.pdf.factory.wrappers;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.markers.ElementShapeImage;

import java.awt.Color;

public class PathWrapper extends bw.Z implements ElementShapeImage {

    private bw.Z wrapped;
    private int numberPage;
    private int typeChanged;

    private bw.Z getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.Z wrapped) {
        this.wrapped = wrapped;
    }

    public PathWrapper(bw.Z wrapped) {
        super();
        // A null wrapped is accepted here, and getColor and toString then throw when called.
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
