package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
* Maps aggregate function strings (e.g. "sum", "average") to integer
 * codes; unknown names map to 0.
 */
public class AggregateFunction {

        private static final EnumValues functionNames = new EnumValues(1, new String[]{
                        "average", "count", "countNums", "max", "min", "product", "stdDev", "stdDevp", "sum", "var", "varp"});

        /**
         * Names not in the table give 0 instead of whatever indexOf returns for a miss, so every
         * unknown name maps to the same code.
         */
        public static int parseFunction(String name) {
                return (functionNames.contains(name)) ? functionNames.indexOf(name) : 0;
        }

        public static String functionName(int code) {
                return functionNames.nameAt(code);
        }
}
