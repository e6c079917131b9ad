/*
 * Registers the text alignment constants with the shared constant-enum registry, backed by
 * Integer: NotDefined is -1, and Left through Distributed take the values 0 to 5 in order.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor;

/**
 * Specifies text alignment.
 */
final public class TextAlignment extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextAlignment.class, Integer.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Left", 0L);
                addConstant("Center", 1L);
                addConstant("Right", 2L);
                addConstant("Justify", 3L);
                addConstant("JustifyLow", 4L);
                addConstant("Distributed", 5L);
            }
        });
    }

    /**
     * Private, so code outside this class cannot create instances; callers use the registered
     * constants.
     */
    private TextAlignment() {
        super();
    }
}
