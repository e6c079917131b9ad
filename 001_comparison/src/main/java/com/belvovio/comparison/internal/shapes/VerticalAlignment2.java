/*
 * Integer-backed enumeration registered with EnumBase when the class loads: NotDefined 0, Top 1,
 * Center 2 and Bottom 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class VerticalAlignment2 extends EnumBase {

    private VerticalAlignment2() {
    }

    static {
        EnumBase.register(new Registration(VerticalAlignment2.class, Integer.class) {
            {
                addConstant("NotDefined", 0L);
                addConstant("Top", 1L);
                addConstant("Center", 2L);
                addConstant("Bottom", 3L);
            }
        });
    }
}
