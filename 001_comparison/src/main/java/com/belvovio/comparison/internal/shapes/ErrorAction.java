/*
 * Registers an Integer-backed enumeration with EnumBase that has two constants, Continue as 0 and
 * Abort as 1; the hidden constructor prevents instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

public final class ErrorAction extends EnumBase {

    static {
        register(new EnumDef(ErrorAction.class, Integer.class) {

            {
                addConstant("Continue", 0L);
                addConstant("Abort", 1L);
            }
        });
    }

    private ErrorAction() {
        // Hidden constructor
    }
}
