/*
 * Defines a closed enumeration of five comparison operator names with integer codes 0 to 4,
 * registered with EnumBase when the class loads; the private constructor prevents other instances.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final  class ComparisonOperator extends EnumBase {
    private ComparisonOperator() {
    }

    static {
        Registration registration = new Registration(ComparisonOperator.class, Integer.class) {
            {
                addValue("NotDefined", 0L);
                addValue("boNone", 1L);
                addValue("boEqu", 2L);
                addValue("boGte", 3L);
                addValue("boLte", 4L);
            }
        };
        EnumBase.register(registration);
    }

}
