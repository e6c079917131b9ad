/*
 * Registers the metafile frame units as a simple Integer-backed enum with the shared Enum registry
 * when the class loads.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

/**
 * Specifies the units of measure to use with a metafile's frame rectangle.
 */
public final class MetafileFrameUnit {
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(MetafileFrameUnit.class,
                Integer.class) {
            {
                // Constants are listed by name, not by value; each unit is identified by its
                // number, from Pixel 2 to GdiCompatible 7.
                addConstant("Document", 5L);
                addConstant("GdiCompatible", 7L);
                addConstant("Inch", 4L);
                addConstant("Millimeter", 6L);
                addConstant("Pixel", 2L);
                addConstant("Point", 3L);
            }
        });
    }
}
