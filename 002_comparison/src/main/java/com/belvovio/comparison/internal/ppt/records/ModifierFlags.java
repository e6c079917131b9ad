/*
 * Read-only flag word built on FlagsBase with eleven checks, each testing one power of two against
 * the value after both pass through BitOps.toLong with argument 10. The class has no setter of its
 * own.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.ppt.slides.common.convert.BitOps;

public class ModifierFlags extends FlagsBase {
    public ModifierFlags(long value) {
        super(255, false, value);
    }

    public ModifierFlags() {
        super(255, false, 0);
    }

    /**
     * 268435456 is bit 28, and the masks of the later methods are bits 26, 21, 20, 19, 14, 12, 10,
     * 5, 4 and 3, in method order.
     */
    public boolean hasNewFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(268435456L, 10), 10) == BitOps.toLong(268435456L, 10);
    }

    public boolean hasByteFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(67108864L, 10), 10) == BitOps.toLong(67108864L, 10);
    }

    public boolean hasLongFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(2097152L, 10), 10) == BitOps.toLong(2097152L, 10);
    }

    public boolean hasThisFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(1048576L, 10), 10) == BitOps.toLong(1048576L, 10);
    }

    public boolean hasVoidFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(524288L, 10), 10) == BitOps.toLong(524288L, 10);
    }

    public boolean hasFinalFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(16384L, 10), 10) == BitOps.toLong(16384L, 10);
    }

    public boolean hasShortFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(4096L, 10), 10) == BitOps.toLong(4096L, 10);
    }

    public boolean hasThrowFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(1024L, 10), 10) == BitOps.toLong(1024L, 10);
    }

    /**
     * For a value of 40 (32 + 8), this check and hasStaticFlag return true, while hasReturnFlag,
     * which tests 16, returns false.
     */
    public boolean hasPublicFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(32L, 10), 10) == BitOps.toLong(32L, 10);
    }

    public boolean hasReturnFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(16L, 10), 10) == BitOps.toLong(16L, 10);
    }

    public boolean hasStaticFlag() {
        return BitOps.toLong(BitOps.toLong(getValue(), 10) & BitOps.toLong(8L, 10), 10) == BitOps.toLong(8L, 10);
    }
}
