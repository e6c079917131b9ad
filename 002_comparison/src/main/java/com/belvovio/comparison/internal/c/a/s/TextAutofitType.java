/*
 * Registers the text AutoFit constants, backed by Byte: NotDefined is -1, then None, Normal and
 * Shape take 0, 1 and 2.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;
import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase.ConstantEnumDescriptor;

/**
 * Specifies the AutoFit for Text
 */
final public class TextAutofitType extends ConstantEnumBase {
    static {
        ConstantEnumBase.register(new ConstantEnumDescriptor(TextAutofitType.class, Byte.class) {
            {
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                addConstant("Normal", 1L);
                addConstant("Shape", 2L);
            }
        });
    }

    /**
     * Private, so code outside this class cannot create instances.
     */
    private TextAutofitType() {
        super();
    }
}
