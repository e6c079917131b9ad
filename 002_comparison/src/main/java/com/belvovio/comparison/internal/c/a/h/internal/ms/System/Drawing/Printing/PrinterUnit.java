/*
 * Registers the four measurement units with the shared Enum registry as Integer-based constants.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Enum;

/**
 * Specifies the measurement units for items being printed by a PrintDocument.
 */
public final class PrinterUnit extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(PrinterUnit.class, Integer.class) {
            {
                addConstant("Display", 0L);
                addConstant("HundredthsOfAMillimeter", 2L);
                addConstant("TenthsOfAMillimeter", 3L);
                // The registration order is not the value order: ThousandthsOfAnInch is 1, which
                // falls between Display at 0 and HundredthsOfAMillimeter at 2.
                addConstant("ThousandthsOfAnInch", 1L);
            }
        });
    }
}
