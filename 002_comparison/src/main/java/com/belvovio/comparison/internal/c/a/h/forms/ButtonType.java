/*
 * Registers ButtonType as an integer-backed enumeration with three constants, Submit, Reset and
 * Button, numbered 1 to 3, and its private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class ButtonType extends Enum{
    static {
        Enum.register(new SimpleEnum(ButtonType.class, Integer.class) {
            {
                addConstant("Submit", 1L);
                addConstant("Reset", 2L);
                addConstant("Button", 3L);
            }
        });
    }

    private ButtonType() {
    }
}
