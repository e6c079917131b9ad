/*
 * Registers the paper tray kinds as named integer constants with the shared Enum registry when the
 * class loads. Values 1 to 11, 14 and 15 have names, 12 and 13 do not, and Custom stands apart at
 * 257.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SerializableAttribute;

/**
 * Specifies the standard values supported by the Kind property.
 */
@SerializableAttribute
public final class PaperSourceKind extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(PaperSourceKind.class, Integer.class) {
            {
                addConstant("AutomaticFeed", 7L);
                addConstant("Cassette", 14L);
                // 257 is what PaperSource.getKind reports for any stored kind of 256 or more, and
                // what PaperSource's no-argument constructor stores.
                addConstant("Custom", 257L);
                addConstant("Envelope", 5L);
                addConstant("FormSource", 15L);
                addConstant("LargeCapacity", 11L);
                addConstant("LargeFormat", 10L);
                addConstant("Lower", 2L);
                addConstant("Manual", 4L);
                addConstant("ManualFeed", 6L);
                addConstant("Middle", 3L);
                addConstant("SmallFormat", 9L);
                addConstant("TractorFeed", 8L);
                addConstant("Upper", 1L);
            }
        });
    }
}
