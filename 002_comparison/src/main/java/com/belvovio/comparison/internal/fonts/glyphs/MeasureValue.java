/*
 * Wraps a double that must lie between -51206400 and 51206400 inclusive. The constructor checks it
 * once, the value never changes afterwards, and copy and cloneT return a new instance with the
 * same value.
 */
package com.belvovio.comparison.internal.fonts.glyphs;

import com.belvovio.comparison.internal.shapes.Visitable;
import com.belvovio.comparison.internal.vendor.office.core.runtime.system.ChartIllegalArgumentException;

public class MeasureValue implements Visitable {

    private final double value;

    public MeasureValue(double value) {

        // Both limits pass, while 51206400.5 throws.
        if (-5.12064E07 > value || 5.12064E07 < value) {
            throw new ChartIllegalArgumentException("value",
                    "Value should be between -51206400 and 51206400.");
        }

        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public MeasureValue copy() {
        return new MeasureValue(value);
    }

    @Override
    public Object cloneT() {
        return copy();
    }
}
