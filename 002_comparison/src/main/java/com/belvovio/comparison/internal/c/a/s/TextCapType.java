/*
 * Registers the capitalization constants, backed by Byte: NotDefined is -1, then None, Small and
 * All take 0, 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor;

/**
 * Specifies capitalization of text.
 */
final public class TextCapType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextCapType.class, Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Small", 1L);
                addConstant("All", 2L);
            }
        });
    }

    /**
     * Private, so code outside this class cannot create instances.
     */
    private TextCapType() {
        super();
    }
}
