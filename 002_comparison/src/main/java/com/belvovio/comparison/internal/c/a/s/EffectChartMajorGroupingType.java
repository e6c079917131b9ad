package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents major grouping type of an animation sequence of a chart element.
 * Indicates whether animation elements are grouped by series or by category.
 */
public final class EffectChartMajorGroupingType extends ConstantEnumBase {
    /**
     * Values are the stored integers: 0 groups by series, 1 by category.
     */
    private EffectChartMajorGroupingType() {
    }

    static {
        register(new ConstantEnumDescriptor(EffectChartMajorGroupingType.class, Integer.class) {{
            addConstant("BySeries", 0L);
            addConstant("ByCategory", 1L);
        }});
    }
}
