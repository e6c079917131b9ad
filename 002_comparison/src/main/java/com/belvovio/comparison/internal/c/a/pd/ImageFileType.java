/*
 * Registers the integer codes for image source kinds. layoutImage rasterises 1 (Svg) and decodes 3
 * (Base64) from a PNG data URI, while 0 and 2 load as plain raster data.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

/**
 * Contains image file types.
 */
public final class ImageFileType extends EnumBase {

    static {
        EnumBase.register(new EnumBuilder(ImageFileType.class, Integer.class) {
            {
                add("Unknown", 0L);
                add("Svg", 1L);
                add("Dicom", 2L);
                add("Base64", 3L);
            }
        });
    }

    /**
     * Private, so no instances exist outside this class; the type only registers the codes.
     */
    private ImageFileType() {
    }
}
