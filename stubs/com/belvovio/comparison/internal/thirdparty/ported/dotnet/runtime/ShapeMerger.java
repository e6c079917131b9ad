// Stand-in for the engine runtime's single-precision number formatting
// (internal.thirdparty.ported.dotnet.runtime.ShapeMerger), which stands nowhere in the tree: the
// shortest decimal form, without a trailing ".0" (as .NET writes 1.5 and 2).
package com.belvovio.comparison.internal.thirdparty.ported.dotnet.runtime;

import com.belvovio.comparison.internal.runtime.IFormatProvider;

import java.math.BigDecimal;

public final class ShapeMerger {

    private ShapeMerger() {
    }

    public static String toString(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return Float.toString(value);
        }
        return new BigDecimal(Float.toString(value)).stripTrailingZeros().toPlainString();
    }

    public static String format(float value, IFormatProvider provider) {
        return toString(value);
    }
}
