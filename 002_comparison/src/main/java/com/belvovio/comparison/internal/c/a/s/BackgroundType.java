/*
 * Registers Byte-backed named constants with ConstantEnumBase, including -1 alongside 0 and 1; the
 * private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

public final class BackgroundType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(BackgroundType.class, Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Themed", 0L);
                addConstant("OwnBackground", 1L);
            }
        });
    }

    private BackgroundType() {
    }
}
