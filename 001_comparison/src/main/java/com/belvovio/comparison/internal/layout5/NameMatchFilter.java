/*
 * Accepts a NumericValue whose file name is non-null and matches expectedName under
 * Strings.areEqual with the flag (short) 5.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.core.Strings;

class NameMatchFilter implements Filter {
    private String expectedName;

    public final boolean matchesName(NumericValue item) {
        // A null file name is rejected before the comparison runs.
        return item.getFileName() != null
                && Strings.areEqual(item.getFileName(), expectedName, (short) 5);
    }

    @Override
    public boolean test(Object data) {
        NumericValue item = (NumericValue) data;
        return matchesName(item);
    }
}
