/*
 * Mutable holder pairing an index with a start ContextFactory and an end LayoutRenderer. Setters
 * store values without checks, so the index starts at 0 and both references start at null.
 */
package com.belvovio.comparison.internal.c.a.i.holder;

public class SelectionState {
    private int index;
    private ContextFactory start;
    private LayoutRenderer end;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final ContextFactory getStart() {
        return this.start;
    }

    public final void setStart(ContextFactory value) {
        this.start = value;
    }

    public final LayoutRenderer getEnd() {
        return this.end;
    }

    public final void setEnd(LayoutRenderer value) {
        this.end = value;
    }
}
