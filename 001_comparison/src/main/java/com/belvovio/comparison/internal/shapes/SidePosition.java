/*
 * Integer-backed enumeration registered with EnumBase when the class loads: NotDefined is 0, Top
 * is 1 and Bottom is 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SidePosition extends EnumBase {

    private SidePosition() {
    }

    static {
        EnumBase.register(new Registration(SidePosition.class, Integer.class) {
            {
                addConstant("NotDefined", 0L);
                addConstant("Top", 1L);
                addConstant("Bottom", 2L);
            }
        });
    }
}
