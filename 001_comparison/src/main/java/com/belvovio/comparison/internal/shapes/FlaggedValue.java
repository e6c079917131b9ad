/*
 * Holds an int value and a boolean flag beside the base value passed to ValueBase, and compares
 * two instances on all three fields.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;

public class FlaggedValue extends ValueBase implements BounceFlagEffect {
    private int value;
    private boolean flag;

    FlaggedValue(int baseValue) {
        super(baseValue);
    }

    @Override
    public final int getValue() {
        return this.value;
    }

    @Override
    public final void setValue(int value) {
        this.value = value;
    }

    @Override
    public final boolean isFlag() {
        return this.flag;
    }

    @Override
    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    boolean equalsFlagged(ElementSet elements) {
        // Only a FlaggedValue can match; any other element set returns false before the cast is
        // tried.
        if (TypeChecks.isInstanceOf(elements, FlaggedValue.class)) {
            return equalsValue((BounceFlagEffect) elements);
        }
        return false;
    }

    final boolean equalsValue(BounceFlagEffect other) {
        if (other == null) {
            return false;
        }
        // This cast throws ClassCastException if some other BounceFlagEffect type is passed
        // straight to equalsValue.
        FlaggedValue that = (FlaggedValue) other;
        return this.baseValue == that.baseValue && this.value == that.value && this.flag == that.flag;
    }
}
