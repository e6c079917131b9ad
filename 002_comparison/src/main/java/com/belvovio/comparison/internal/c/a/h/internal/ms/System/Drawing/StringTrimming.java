package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

/**
 * Specifies how to trim characters from a string that does not completely fit
 * into a layout rectangle.
 */
public final class StringTrimming {
    static {
        // setTrimming accepts only 0 to 5, matching this list. A new StringFormat defaults to
        // Character (1).
        com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.shaded.lib.dotnet.internal.ms.System.Enum.SimpleEnum(StringTrimming.class, Integer.class) {
            {
		addConstant("None", 0L);
		addConstant("Character", 1L);
		addConstant("Word", 2L);
		addConstant("EllipsisCharacter", 3L);
		addConstant("EllipsisWord", 4L);
		addConstant("EllipsisPath", 5L);
            }
        });
    }
}
