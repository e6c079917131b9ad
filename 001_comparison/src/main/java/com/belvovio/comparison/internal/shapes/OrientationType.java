/*
 * Byte-backed enumeration registered with EnumBase when the class loads, with Horizontal as 0 and
 * Vertical as 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class OrientationType extends EnumBase {

    private OrientationType() {
    }

    static {
        EnumBase.register(new Registration(OrientationType.class, Byte.class) {
            {
                addConstant("Horizontal", 0L);
                addConstant("Vertical", 1L);
            }
        });
    }
}
