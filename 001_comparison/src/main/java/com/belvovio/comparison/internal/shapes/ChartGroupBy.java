/*
 * Registers with ApiBase a two-value Integer-backed enum definition for grouping chart data, coded
 * 0 and 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.ApiBase;

public final class ChartGroupBy extends ApiBase {
    static {
        ApiBase.register(new ApiBase.EnumDefinition(ChartGroupBy.class, Integer.class) {
            {
                this.addValue("BySeries", 0L);
                this.addValue("ByCategory", 1L);
            }
        });
    }

    /**
     * Not instantiable.
     */
    private ChartGroupBy() {
    }
}
