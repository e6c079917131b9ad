/*
 * Registers with ApiBase an Integer-backed two-value enum definition for grouping chart elements,
 * coded 0 and 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.ApiBase;

public final class ChartElementGroupBy extends ApiBase {
    static {
        ApiBase.register(new ApiBase.EnumDefinition(ChartElementGroupBy.class, Integer.class) {
            {
                this.addValue("ByElementInSeries", 0L);
                this.addValue("ByElementInCategory", 1L);
            }
        });
    }

    /**
     * Private constructor prevents instantiation.
     */
    private ChartElementGroupBy() {
    }
}
