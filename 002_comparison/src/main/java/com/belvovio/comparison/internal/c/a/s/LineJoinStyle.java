/*
 * Registers byte constants for line join styles, from NotDefined at -1 up to Miter at 2, matching
 * the values the serializer reads and writes.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Represents line join style.
 */
public final class LineJoinStyle extends ConstantEnumBase {
    /**
     * Private, so no instances are created.
     */
    private LineJoinStyle() {
    }

    static {
        ConstantEnumBase.register(new ConstantEnumBase.ConstantEnumDescriptor(LineJoinStyle.class, Byte.class) {
            {
                addConstant("NotDefined", -1L); //NOI18N
                addConstant("Round", 0L); //NOI18N
                addConstant("Bevel", 1L); //NOI18N
                addConstant("Miter", 2L); //NOI18N
            }
        });
    }
}
