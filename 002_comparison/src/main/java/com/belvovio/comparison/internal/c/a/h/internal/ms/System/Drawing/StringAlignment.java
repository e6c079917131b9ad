package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

/**
 * Specifies the alignment of a text string relative to its layout rectangle.
 */
public final class StringAlignment {
    static {
        // Values run 0 to 2. StringFormat.setAlignment and setLineAlignment reject anything
        // outside that range.
        com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.SimpleEnum(StringAlignment.class, Integer.class) {
            {
                addConstant("Near", 0L);
		addConstant("Center", 1L);
		addConstant("Far", 2L);
            }
        });
    }
}
