/*
 * Registers an Integer-backed enumeration with EnumBase that has three constants, Default as 0,
 * Skip as 1 and UserProvided as 2; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

public final class DisplayMode extends EnumBase {

    static {
        register(new EnumDef(DisplayMode.class, Integer.class) {

            {
                addConstant("Default", 0L);
                addConstant("Skip", 1L);
                addConstant("UserProvided", 2L);
            }
        });
    }

    private DisplayMode() {
    }
}
