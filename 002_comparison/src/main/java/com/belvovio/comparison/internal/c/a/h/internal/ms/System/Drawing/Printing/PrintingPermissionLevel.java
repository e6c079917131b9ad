/*
 * Registers the four printing permission levels with the shared Enum registry as Integer-based
 * constants, listed here by name in alphabetical order.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.Enum;
import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.SerializableAttribute;

/**
 * Specifies values used to describe the printing permissions for PrintingPermission
 * and PrintingPermissionAttribute.
 */
@SerializableAttribute
public final class PrintingPermissionLevel extends Enum {
    static {
        Enum.register(new Enum.SimpleEnum(PrintingPermissionLevel.class, Integer.class) {
            {
                // The values run from NoPrinting at 0 through SafePrinting at 1 and
                // DefaultPrinting at 2 to AllPrinting at 3, so the listing order differs from
                // numeric order.
                addConstant("AllPrinting", 3L);
                addConstant("DefaultPrinting", 2L);
                addConstant("NoPrinting", 0L);
                addConstant("SafePrinting", 1L);
            }
        });
    }
}
