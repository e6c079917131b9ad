/*
 * Immutable holder of an Int64Bits value. It compares and hashes by that value, turns it back into
 * a long from its two 32-bit halves, and prints it through the neutral format provider.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.runtime.formatting.NeutralFormatProvider;
import com.belvovio.comparison.internal.runtimesupport.primitives.Int64Bits;

@SuppressWarnings("ConstantConditions")
public class Int64Value {
    private final Int64Bits value;
    /**
     * Shared instance built from Int64Bits.ZERO. IsZero compares against the same constant.
     */
    public static final Int64Value Zero = new Int64Value(Int64Bits.ZERO);

    public boolean IsZero() {
        return Int64Bits.ZERO.equals(this.value);
    }

    public Int64Value(long value) {
        this.value = Int64Bits.fromLong(value);
    }

    public Int64Value(Int64Bits value) {
        // A null argument is replaced by ZERO, so this constructor never stores null. areEqual
        // relies on that when it dereferences the field without a check.
        if (value == null) value = Int64Bits.ZERO;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Int64Value) {
            return Int64Value.areEqual(this, (Int64Value) obj);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.value != null ? this.value.hashCode() : 0;
    }

    // joins the high and low 32-bit halves into one long
    public long toInt64() {
        return ((long) value.getHigh() << 32) | value.getLow();
    }

    @Override
    public String toString() {
        // Formats with the neutral provider rather than a caller-supplied one.
        return Int64Utils.formatInt64Provider(this.toInt64(), NeutralFormatProvider.getInstance());
    }

    /**
     * Both arguments must be non-null. equals calls this only after an instanceof check, which
     * already excludes a null argument.
     */
    public static boolean areEqual(Int64Value a, Int64Value b) {
        return a.value.equals(b.value);
    }

    public Int64Bits getValue() {
        return this.value;
    }
}
