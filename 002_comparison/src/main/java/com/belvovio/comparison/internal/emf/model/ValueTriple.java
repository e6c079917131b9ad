/*
 * A RectangleValue with three extra integers that can only be set; nothing in this class reads
 * them back.
 */
package com.belvovio.comparison.internal.emf.model;

public class ValueTriple extends RectangleValue {
    private int first;
    private int second;
    private int third;

    // region Properties

    public final void setFirst(int value) {
        this.first = value;
    }

    public final void setSecond(int value) {
        this.second = value;
    }

    public final void setThird(int value) {
        this.third = value;
    }

    // endregion
}
