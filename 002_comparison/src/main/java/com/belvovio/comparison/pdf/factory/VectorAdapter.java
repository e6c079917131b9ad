/*
 * Adapts a bw.L object to CombinedLocatedObject; coordinates seed the inherited state, while
 * toString and getPayload forward to the wrapped instance.
 */
package com.belvovio.comparison.pdf.factory;

import com.belvovio.comparison.internal.pdf.annotation2.bw;
import com.belvovio.comparison.pdf.contracts.changes.CombinedLocatedObject;

public class VectorAdapter extends bw.L implements CombinedLocatedObject {

    private bw.L wrapped;
    private int numberPage;
    private int typeChanged;

    public VectorAdapter(bw.L vectorOperation) {
        // X and Y are passed as doubles, so the inherited coordinates and vectorOperation change
        // independently afterwards.
        super(vectorOperation.getX(), vectorOperation.getY());
        setWrapped(vectorOperation);

    }

    public VectorAdapter(double aX, double aY) {
        super(aX, aY);
        // The wrapped bw.L is built separately from the same values, so getPayload never returns
        // this adapter.
        setWrapped(new bw.L(aX, aY));
    }

    private bw.L getWrapped() {
        return wrapped;
    }

    private void setWrapped(bw.L aInstance) {
        wrapped = aInstance;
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
