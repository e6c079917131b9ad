/*
 * Holds three float values that are read and written directly, with no range checks or change
 * notification.
 */
package com.belvovio.comparison.internal.c.a.s;

public class ColorOffset implements IColorOffset {
    /**
     * NaN start values compare unequal to everything, including themselves, so a test for an unset
     * value must use Float.isNaN rather than ==.
     */
    float value0 = Float.NaN;
    float value1 = Float.NaN;
    float value2 = Float.NaN;

    @Override
    public final float getValue0() {
        return this.value0;
    }

    @Override
    public final void setValue0(float value) {
        this.value0 = value;
    }

    @Override
    public final float getValue1() {
        return this.value1;
    }

    @Override
    public final void setValue1(float value) {
        this.value1 = value;
    }

    @Override
    public final float getValue2() {
        return this.value2;
    }

    @Override
    public final void setValue2(float value) {
        this.value2 = value;
    }
}
