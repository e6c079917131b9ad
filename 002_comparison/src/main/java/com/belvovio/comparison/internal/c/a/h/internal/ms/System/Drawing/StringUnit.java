package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

/**
 * Specifies the unit of measure used for the measurement of graphics and text.
 */
public final class StringUnit {
    static {
        // Values are not in name order: World is 0, the units run up to 6, and Em jumps to 32.
        com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.SimpleEnum(StringUnit.class, Integer.class) {
            {
		addConstant("Display", 1L);
		addConstant("Document", 5L);
		addConstant("Em", 32L);
		addConstant("Inch", 4L);
		addConstant("Millimeter", 6L);
		addConstant("Pixel", 2L);
		addConstant("Point", 3L);
		addConstant("World", 0L);
            }
        });
    }
}
