/*
 * Enum-style type for image formats, registered with the shared Enum registry as Integer-backed
 * constants from Unknown = 0 through Wmf = 8.
 */
package com.belvovio.comparison.internal.c.a.h.rendering;

public final class ImageType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum

{
    static {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
                .register(new SimpleEnum(ImageType.class, Integer.class) {
                    {
                        addConstant("Unknown", 0L);
                        addConstant("Bmp", 1L);
                        addConstant("Emf", 2L);
                        addConstant("Gif", 3L);
                        addConstant("Icon", 4L);
                        addConstant("Jpeg", 5L);
                        addConstant("Png", 6L);
                        addConstant("Tiff", 7L);
                        addConstant("Wmf", 8L);
                    }
                });
    }

    /**
     * A private constructor blocks instances, so the values exist only as registered constants.
     */
    private ImageType() {
    }
}
