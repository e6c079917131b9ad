/*
 * Stores a permission value as twelve single bits, lowest first, and rebuilds the integer on
 * demand; bits 3, 4 and 9 can be tested directly. Equality and hash code remain those of Object,
 * so two instances holding the same value are not equal.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

public final class PermissionFlags implements Comparable<Object> {

    public static PermissionFlags createDefault() {
        return new PermissionFlags(3900);
    }

    // Stores the lowest 12 bits of value, least significant bit first.
    PermissionFlags(int value) {
        int num = 0;

        for (int i = 0; i < 12; ++i) {
            num = value / 2;
            this.bits[i] = value % 2;
            value = num;
        }

    }

    /**
     * Sums each bit times its power of two; for non-negative input, the result ranges from 0 to
     * 4095.
     */
    public final int getValue() {
        int res = 0;
        int mul = 1;

        for (int i = 0; i < 12; ++i) {
            res += mul * this.bits[i];
            mul *= 2;
        }

        return res;
    }

    public boolean isFlag3Set() {
        return this.bits[3] == 1;
    }

    public boolean isFlag4Set() {
        return this.bits[4] == 1;
    }

    public boolean isFlag9Set() {
        return this.bits[9] == 1;
    }

    /**
     * Returns 1 when the cast yields null; otherwise it compares the other value with this one, in
     * that order.
     */
    @Override
    public int compareTo(Object obj) {
        PermissionFlags other = TypeHelper.cast(obj, PermissionFlags.class);
        return other == null ? 1 : Base64Converter.compare(other.getValue(), this.getValue());
    }


    @Override
    public int hashCode() {
        return super.hashCode();
    }


    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    private final int[] bits = new int[12];
}
