/*
 * Holds a start date and an end bound behind RangeProvider. Every getter and setter passes its
 * value through copy(). getRange returns the start, and the end is read through getEnd.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.Bound;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.DateTime;
import com.belvovio.comparison.internal.core.engine.layout.system.Defaults.EmptyValues;

final class SpanRange implements RangeProvider {
    public SpanRange(DateTime start, Bound end) {
        this.setStart(start.copy());
        this.setEnd(end.copy());
    }

    /**
     * Gets the range start.
     */
    @Override
    public final DateTime getRange() {
        // Despite its name, getRange returns only the start date.
        return this.start.copy();
    }

    /**
     * Sets the range start.
     */
    public final void setStart(DateTime value) {
        this.start = value.copy();
    }

    /**
     * Initialised before the constructor body runs, so the constructor's setStart replaces this
     * default.
     */
    private DateTime start = new DateTime();

    /**
     * Gets the range end.
     */
    public final Bound getEnd() {
        return this.end.copy();
    }

    /**
     * Sets the range end.
     */
    public final void setEnd(Bound value) {
        this.end = value.copy();
    }

    private Bound end = new Bound();

    /**
     * Returns a string that represents the current object.
     */
    @Override
    public String toString() {
        // The two format arguments come from getRange() and getEnd(), so the text matches what the
        // getters return.
        return EmptyValues.format(
            StringDecoder.decode(new byte[]{
            }), new Object[]{this.getRange(), this.getEnd()});
    }
}
