/*
 * Registers the page-range choices with the shared Enum registry as Integer-based constants,
 * giving each name a fixed value.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Enum;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.SerializableAttribute;

/**
 * Specifies which pages to print.
 */
@SerializableAttribute
public final class PrintRange extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(PrintRange.class, Integer.class) {
            {
                addConstant("AllPages", 0L);
                addConstant("Selection", 1L);
                addConstant("SomePages", 2L);
                // CurrentPage is 4194304, which is 2 to the 22nd and so a single set bit, while
                // the other constants use 0, 1 and 2.
                addConstant("CurrentPage", 4194304L);
            }
        });
    }
}
