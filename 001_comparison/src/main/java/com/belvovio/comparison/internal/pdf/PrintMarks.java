/*
 * Registers print mark kinds as integer bit flags, so several marks can be combined in one value.
 * None (0) sets no bit.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.pdf.internal.ms.System.Flags;

/**
 * Defines print marks.
 */
@Flags
public final class PrintMarks extends EnumBase {
    static {
        register(new FlagsType(PrintMarks.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("TrimMarks", 1L);
                addConstant("BleedMarks", 2L);
                addConstant("RegistrationMarks", 4L);
                addConstant("ColorBars", 8L);
                addConstant("PageInformation", 16L);
                // All is 31, the sum 1+2+4+8+16 of all five single-mark flags.
                addConstant("All", 31L);
            }
        });
    }

    private PrintMarks() {
    }
}
