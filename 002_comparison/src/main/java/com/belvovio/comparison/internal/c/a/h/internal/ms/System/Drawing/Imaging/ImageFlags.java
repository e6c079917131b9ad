package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.FlagsAttribute;

/**
 * Specifies the attributes of the pixel data contained in an Image object.
 * The Flags property of the ImageCodecInfo class returns a member of this enumeration.
 */
@FlagsAttribute
public final class ImageFlags {
    static {
        // Flagged enum: constants combine with OR, and None (0) means no flag is set. For example,
        // HasAlpha | ColorSpaceRgb is 18, and 18 & HasAlpha is nonzero.
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.FlaggedEnum(ImageFlags.class,
                Integer.class) {
            {
                addConstant("Caching", 131072L);
                addConstant("ColorSpaceCmyk", 32L);
                addConstant("ColorSpaceGray", 64L);
                addConstant("ColorSpaceRgb", 16L);
                addConstant("ColorSpaceYcbcr", 128L);
                addConstant("ColorSpaceYcck", 256L);
                addConstant("HasAlpha", 2L);
                addConstant("HasRealDpi", 4096L);
                addConstant("HasRealPixelSize", 8192L);
                addConstant("HasTranslucent", 4L);
                addConstant("None", 0L);
                addConstant("PartiallyScalable", 8L);
                addConstant("ReadOnly", 65536L);
                addConstant("Scalable", 1L);
            }
        });
    }
}
