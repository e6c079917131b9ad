/*
 * Registers FormElementType as an integer-backed enumeration of seven codes, from 0 for Unknown to
 * 6 for DataList. The wrapper classes pass these numbers to FormElementBase as plain integers; for
 * example, SelectElement passes 2.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class FormElementType extends Enum {
    static {
        Enum.register(new SimpleEnum(FormElementType.class, Integer.class) {
            {
                addConstant("Unknown", 0L);
                addConstant("Input", 1L);
                addConstant("Select", 2L);
                addConstant("TextArea", 3L);
                addConstant("Option", 4L);
                addConstant("Button", 5L);
                addConstant("DataList", 6L);
            }
        });
    }

    private FormElementType() {
    }
}
