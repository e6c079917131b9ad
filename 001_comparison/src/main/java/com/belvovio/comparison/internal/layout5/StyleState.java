/*
 * Holds per-item style values: a date, a measure, depth, order, label and count. Both the date and
 * the measure go through copy() on every get and set. Order has only a setter.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.system.DateTime;
import com.belvovio.comparison.internal.layout5.core.system.Measure;

final class StyleState {
    /**
     * Starts as a new DateTime rather than null, so getFillFormat can call copy() before any set.
     */
    private DateTime fillFormat = new DateTime();

    public final DateTime getFillFormat() {
        return this.fillFormat.copy();
    }

    public final void setFillFormat(DateTime value) {
        this.fillFormat = value.copy();
    }

    private int depth;

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }

    private Measure lineFormat = new Measure();

    public final Measure getLineFormat() {
        return this.lineFormat.copy();
    }

    public final void setLineFormat(Measure value) {
        this.lineFormat = value.copy();
    }

    private int order;

    public final void setOrder(int value) {
        order = value;
    }

    private String label;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    private int count;

    public final int getCount() {
        return count;
    }

    public final void setCount(int value) {
        count = value;
    }
}
