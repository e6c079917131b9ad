/*
 * Registers the text anchor constants, backed by Byte: NotDefined is -1, then Top, Center, Bottom,
 * Justified and Distributed take 0 to 4.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor;

/**
 * Specifies text anchor type.
 */
final public class TextAnchorType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextAnchorType.class, Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("Top", 0L);
                addConstant("Center", 1L);
                addConstant("Bottom", 2L);
                addConstant("Justified", 3L);
                addConstant("Distributed", 4L);
            }
        });
    }

    /**
     * Private, so code outside this class cannot create instances.
     */
    private TextAnchorType() {
        super();
    }
}
