/*
 * Registers the named printer-resolution kinds with the shared Enum registry as Integer-based
 * constants; PrinterResolution.toString looks up one of these names whenever its kind is nonzero.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Enum;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.SerializableAttribute;

/**
 * Specifies known printer resolution values.
 */
@SerializableAttribute
public final class PrinterResolutionKind extends Enum {
    private PrinterResolutionKind() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(PrinterResolutionKind.class, Integer.class) {
            {
                addConstant("Custom", 0L);
                // Every kind except Custom is negative, so PrinterResolution shows the name for
                // any of them, for example -4 as "[PrinterResolution High]", and shows Custom (0)
                // as X and Y values.
                addConstant("Draft", -1L);
                addConstant("High", -4L);
                addConstant("Low", -2L);
                addConstant("Medium", -3L);
            }
        });
    }
}
