/*
 * Adapts a bw.K point to CombinedMovablePoint. Coordinates are copied into the inherited state at
 * construction and all four accessors use that state, whereas toString reads the wrapped instance;
 * getPayload returns this adapter.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedMovablePoint;

public class LineAdapter extends bw.K implements CombinedMovablePoint {

    private bw.K wrapped;
    private int numberPage;
    private int typeChanged;

    public LineAdapter(bw.K aInstance) {
        // X and Y are copied as doubles, so moving this adapter later leaves aInstance where it
        // was.
        super(aInstance.getX(), aInstance.getY());
        setWrapped(aInstance);
    }

    public LineAdapter(double x, double y) {
        super(x, y);
        setWrapped(new bw.K(x, y));
    }

    private bw.K getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.K aInstance) {
        wrapped = aInstance;;
    }

    @Override
    public void setNumberPage(int aValue) {
        numberPage = aValue;
    }

   
    @Override
    public double getX() {
        return super.getX();
    }

    @Override
    public void setX(double value) {
        // Changes only the inherited X; wrapped, used by toString, keeps its original coordinates.
        super.setX(value);
    }

    @Override
    public double getY() {
        return super.getY();
    }

    @Override
    public void setY(double value) {
        // As with setX, only the inherited Y moves.
        super.setY(value);
    }

    @Override
    public String toString() {
        return getWrapped().toString();
    }

    @Override
    public Object getPayload() {
        return this;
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
