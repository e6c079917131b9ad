/*
 * Registers a six-member enumeration with Integer as its value type, mapping the names Equal,
 * NotEqual, LessThan, LessOrEqual, GreaterThan and GreaterOrEqual to the values 0 through 5.
 */
package com.belvovio.comparison.internal.shapes;

@SuppressWarnings({"UnusedDeclaration"})
final class ComparisonOperator extends com.belvovio.comparison.internal.shapes.ApiBase {
    static {
        com.belvovio.comparison.internal.shapes.ApiBase.register(new EnumBuilder(ComparisonOperator.class, Integer.class) {{
            addValue("Equal", 0L);
            addValue("NotEqual", 1L);
            addValue("LessThan", 2L);
            addValue("LessOrEqual", 3L);
            addValue("GreaterThan", 4L);
            addValue("GreaterOrEqual", 5L);
        }});
    }

    private ComparisonOperator() {
    }
}
