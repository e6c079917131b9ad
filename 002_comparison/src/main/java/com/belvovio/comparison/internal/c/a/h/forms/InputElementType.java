/*
 * Registers InputElementType as an integer-backed enumeration of twenty-two input kinds, numbered
 * 1 to 22 from Hidden through Button.
 */
package com.belvovio.comparison.internal.c.a.h.forms;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

public final class InputElementType extends Enum {
    static {
        Enum.register(new SimpleEnum(InputElementType.class, Integer.class) {
            {
                // Numbering starts at 1, so no constant is mapped to 0.
                addConstant("Hidden", 1L);
                addConstant("Text", 2L);
                addConstant("Search", 3L);
                addConstant("Telephone", 4L);
                addConstant("Url", 5L);
                addConstant("Email", 6L);
                addConstant("Password", 7L);
                // Date, Month, Week, Time and LocalDateTime take the consecutive codes 8 to 12.
                addConstant("Date", 8L);
                addConstant("Month", 9L);
                addConstant("Week", 10L);
                addConstant("Time", 11L);
                addConstant("LocalDateTime", 12L);
                addConstant("Number", 13L);
                addConstant("Range", 14L);
                addConstant("Color", 15L);
                addConstant("Checkbox", 16L);
                addConstant("Radio", 17L);
                addConstant("File", 18L);
                addConstant("Submit", 19L);
                addConstant("Image", 20L);
                addConstant("Reset", 21L);
                addConstant("Button", 22L);
            }
        });
    }

    private InputElementType() {
    }
}
