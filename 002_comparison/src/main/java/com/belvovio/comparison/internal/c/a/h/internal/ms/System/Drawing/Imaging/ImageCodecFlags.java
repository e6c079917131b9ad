/*
 * Registers codec attribute names as an Integer-backed flagged enum with the shared Enum registry
 * when the class loads.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 * Specifies the attributes of the codec.
 */
@FlagsAttribute
public final class ImageCodecFlags {
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(ImageCodecFlags.class,
                Integer.class) {
            {
                // Every value is a distinct single bit, so flags combine by OR: Encoder 1 plus
                // Decoder 2 gives 3.
                addConstant("BlockingDecode", 32L);
                addConstant("Builtin", 65536L);
                addConstant("Decoder", 2L);
                addConstant("Encoder", 1L);
                addConstant("SeekableEncode", 16L);
                addConstant("SupportBitmap", 4L);
                addConstant("SupportVector", 8L);
                addConstant("System", 131072L);
                addConstant("User", 262144L);
            }
        });
    }
}
