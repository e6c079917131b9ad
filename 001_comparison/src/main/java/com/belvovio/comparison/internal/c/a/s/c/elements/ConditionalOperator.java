/*
 * Converts between conditional operator names and integer codes through one shared EnumValues
 * table. parseOperator checks membership first, so a name missing from the table gives 0.
 * operatorName looks a code back up to its name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.EnumValues;

/**
* Maps conditional operator strings (e.g. "between", "equal") to integer
 * codes; unknown names map to 0.
 */
public class ConditionalOperator {

        private static final EnumValues operatorNames = new EnumValues(1, new String[]{"between", "notBetween",
                        "equal", "notEqual", "lessThan", "lessThanOrEqual", "greaterThan", "greaterThanOrEqual"});

        public static int parseOperator(String name) {
                return (operatorNames.contains(name)) ? operatorNames.indexOf(name) : 0;
        }

        public static String operatorName(int code) {
                return operatorNames.nameAt(code);
        }
}
