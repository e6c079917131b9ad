package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Enum;

/**
 * Specifies a value indicating the type of print operation that is occurring.
 */
public final class PrintAction extends Enum {
    /**
     * Private so the only values are the constants registered below.
     */
    private PrintAction() {
    }

    static {
        // Registers the names with Integer values 0 to 2 under this class.
        Enum.register(new Enum.SimpleEnum(PrintAction.class, Integer.class) {
            {
                addConstant("PrintToFile", 0L);
                addConstant("PrintToPreview", 1L);
                addConstant("PrintToPrinter", 2L);
            }
        });
    }
}
