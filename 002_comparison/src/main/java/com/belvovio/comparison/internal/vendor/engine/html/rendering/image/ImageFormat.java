package com.belvovio.comparison.internal.vendor.engine.html.rendering.image;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Describes the image format to use when rendering a document to an image stream.
 */
public final class ImageFormat extends Enum {
    static {
        // Values 1 to 5 match the case labels in ImageDevice.createRenderingStrategy. Any other
        // value there throws NotSupportedException.
        register(new Enum.SimpleEnum(ImageFormat.class, Integer.class) {
            {
                addConstant("Jpeg", 1L);
                addConstant("Png", 2L);
                addConstant("Bmp", 3L);
                addConstant("Gif", 4L);
                addConstant("Tiff", 5L);
            }
        });
    }

    private ImageFormat() {
    }
}
