package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents minor agrouping type to animate elements of a chart.
 * Indicates whether animation elements are grouped by series within category or by category within series.
 */
public final class EffectChartMinorGroupingType extends ConstantEnumBase {
    /**
     * Values are the stored integers: 0 groups by element within a series, 1 within a category.
     */
    private EffectChartMinorGroupingType() {
    }

    static {
        register(new ConstantEnumDescriptor(EffectChartMinorGroupingType.class, Integer.class) {{
            addConstant("ByElementInSeries", 0L);
            addConstant("ByElementInCategory", 1L);
        }});
    }
}
