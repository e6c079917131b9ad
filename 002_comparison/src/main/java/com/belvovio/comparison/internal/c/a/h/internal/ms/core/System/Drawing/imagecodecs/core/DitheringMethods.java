/*
 * Registers an Integer-backed enumeration with the Enum registry in a static block, with constants
 * PaletteIgnore (0), PaletteConversion (1) and CustomConverter (2); the private constructor
 * prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core;

public final class DitheringMethods extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    private DitheringMethods()
    {
    }

    static
    {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(DitheringMethods.class, Integer.class)
        {
            {
                addConstant("PaletteIgnore", 0L);
                addConstant("PaletteConversion", 1L);
                addConstant("CustomConverter", 2L);
            }
        });
    }
}
