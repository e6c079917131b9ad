package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

/**
 * Converts a measurement value from one PrinterUnit to another.
 */
public final class PrinterUnitConvert {
    /**
     * Private so the class is never instantiated.
     */
    private PrinterUnitConvert() {
    }
}
