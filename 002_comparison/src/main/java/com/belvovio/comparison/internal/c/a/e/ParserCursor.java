/*
 * Value-style cursor that reads short or int values from the item at a ParserState's current
 * index. Copies share the same ParserState reference, so changes to that state are visible through
 * every copy, and equality and hashing depend only on it.
 */
package com.belvovio.comparison.internal.c.a.e;

class ParserCursor extends com.belvovio.comparison.internal.vendor.email.core.runtime.Struct {
    private ParserState state;

    public ParserCursor() {
    }

    ParserCursor(ParserState state) {
        this.state = state;
    }

    /**
     * Throws if no state is attached, as with the no-arg constructor, or if the index is outside
     * the items array.
     */
    final short getCurrentShortValue() {
        return this.state.getItems()[this.state.getIndex()].getShortValue();
    }

    final int getCurrentIntValue() {
        return this.state.getItems()[this.state.getIndex()].getIntValue();
    }

    /**
     * Copies the reference only; both cursors then share one state.
     */
    public void copyStateTo(ParserCursor target) {
        target.state = this.state;
    }

    public ParserCursor copy() {
        ParserCursor cursor = new ParserCursor();
        this.copyStateTo(cursor);
        return cursor;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    private boolean hasSameState(ParserCursor other) {
        return com.belvovio.comparison.internal.vendor.email.core.system.lang.ObjectHelper.areEqual(other.state, this.state);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Yields 31 when the state is null; otherwise 31 plus the state's hash.
        result = 31 * result + (this.state == null ? 0 : this.state.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions enabled, null fails here; otherwise the check below returns false for
        // it.
        assert obj != null;

        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (com.belvovio.comparison.internal.vendor.email.core.system.lang.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        else if (!(obj instanceof ParserCursor)) {
            return false;
        }
        else {
            return this.hasSameState((ParserCursor) obj);
        }
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * The cast throws ClassCastException when the target is not a ParserCursor.
     */
    @Override
    public void CloneTo(Object target) {
        this.copyStateTo((ParserCursor) target);
    }
}
