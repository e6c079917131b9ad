/*
 * Registers the duplex modes as named integer constants with the shared Enum registry when the
 * class loads: Default is -1, Simplex 1, Vertical 2 and Horizontal 3. The class declares no fields
 * or methods of its own.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Specifies the printer's duplex setting.
 */
@SerializableAttribute
public final class Duplex extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(Duplex.class, Integer.class) {
            {
                addConstant("Default", -1L);
                addConstant("Horizontal", 3L);
                addConstant("Simplex", 1L);
                addConstant("Vertical", 2L);
            }
        });
    }
}
