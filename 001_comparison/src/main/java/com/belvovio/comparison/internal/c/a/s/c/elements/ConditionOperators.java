/*
 * Maps condition operator names such as "between" to integer codes and back through a shared
 * EnumValues table; parseOperator returns 0 for any name the table does not contain instead of
 * failing.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

public class ConditionOperators {
    private static final EnumValues operators;

    static {
        operators = new EnumValues(1, new String[] {
                "lessThan", "lessThanOrEqual", "equal", "notEqual", "greaterThanOrEqual", "greaterThan", "between", "notBetween", "containsText", "notContains",
                "beginsWith", "endsWith"
        });
    }

    public static int parseOperator(String name) {
        return operators.contains(name) ? operators.indexOf(name) : 0;
    }

    public static String toOperatorName(int value) {
        return operators.nameOf(value);
    }
}
