/*
 * Adapts a bw.Q rectangle to CombinedSizedRegion. Every geometry getter, toString and getPayload
 * read the wrapped instance, so the inherited bw.Q state is not consulted by these methods; setY
 * changes position by swapping in a new wrapped rectangle.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedSizedRegion;

public class RectangleAdapter extends bw.Q implements CombinedSizedRegion {

    private bw.Q wrapped;
    private int numberPage;
    private int typeChanged;

    public RectangleAdapter(bw.Q operation) {
        // Calls the no-argument superclass constructor implicitly; the geometry comes only from
        // operation.
        setWrapped(operation);
    }

    public RectangleAdapter(double aX, double aY, double aWidth, double aHeight) {
        super(aX, aY, aWidth, aHeight);
        setWrapped(new bw.Q(aX, aY, aWidth, aHeight));
    }

    private bw.Q getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.Q aInstance) {
        wrapped = aInstance;;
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
    public double getY() {
        return getWrapped().getY();
    }

    // Replaces the wrapped rectangle with one at the new Y position.
    @Override
    public void setY(double aValue) {
        // For wrapped (10, 20, 100, 50), setY(35) builds a RectangleAdapter (10, 35, 100, 50) with
        // its own plain bw.Q inside, so repeated calls never nest deeper and getPayload then
        // returns an adapter.
        setWrapped(new RectangleAdapter(getWrapped().getX(), aValue, getWrapped().getWidth(), getWrapped().getHeight()));
    }

    @Override
    public double getX() {
        return getWrapped().getX();
    }

    @Override
    public double getWidth() {
        return getWrapped().getWidth();
    }

    @Override
    public double getHeight() {
        return getWrapped().getHeight();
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
