/*
 * Wraps an int that must lie between 0 and 8 inclusive. The constructor checks it once, the value
 * never changes afterwards, and copy and cloneT both return a new instance holding the same value.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.ChartIllegalArgumentException;

public class BoundedInt implements Visitable {

    private final int value;

    public BoundedInt(int value) {

        // Both ends are allowed: 0 and 8 pass, while -1 or 9 throw.
        if (0 > value || 8 < value) {
            throw new ChartIllegalArgumentException(
                    "value",
                    "Value should be between " + 0 + " and "
                            + 8 + ".");
        }

        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public BoundedInt copy() {
        return new BoundedInt(value);
    }

    @Override
    public Object cloneT() {
        return copy();
    }

}
