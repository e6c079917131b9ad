/*
 * Registers two integer-valued constants with EnumBase when the class initializes, KRawRgb as 0
 * and KJpegRgb as 1, through the nested EnumDefinition subclass.
 */
package com.belvovio.comparison.internal.c.a.cd.f.rgb;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class RgbCompression extends EnumBase {
    private RgbCompression() {
    }

    static {
        register(new RgbRegistration());
    }

    private static final class RgbRegistration extends EnumDefinition {
        RgbRegistration() {
            super(RgbCompression.class, Integer.class);
            addConstant("KRawRgb", 0L);
            addConstant("KJpegRgb", 1L);
        }
    }
}
