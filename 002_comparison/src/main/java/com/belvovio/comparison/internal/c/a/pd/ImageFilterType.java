/*
 * Registers three integer codes for image compression filters with the shared EnumBase registry:
 * Jpeg2000 as 0, Jpeg as 1 and Flate as 2.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

/**
 * Contains image filter types.
 */
public final class ImageFilterType extends EnumBase {


    static {
        EnumBase.register(new EnumBuilder(ImageFilterType.class, Integer.class) {
            {
                add("Jpeg2000", 0L);
                add("Jpeg", 1L);
                add("Flate", 2L);
            }
        });
    }

    /**
     * Private, so no code outside this class can create instances.
     */
    private ImageFilterType() {

    }
}
