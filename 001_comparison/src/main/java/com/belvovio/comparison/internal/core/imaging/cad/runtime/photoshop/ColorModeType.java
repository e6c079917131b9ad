/*
 * Registers the Byte-backed enum constants for colour modes through EnumBase when the class loads.
 * Each name is tied to a fixed numeric code.
 */
package com.belvovio.comparison.internal.core.imaging.cad.runtime.photoshop;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorModeType extends EnumBase {
    private ColorModeType() {
    }

    static {
        EnumBase.register(new EnumBase.EnumDefinition(ColorModeType.class, Byte.class) {
            {
                addConstant("Bitmap", 0L);
                addConstant("GrayScale", 1L);
                addConstant("IndexedColor", 2L);
                addConstant("Rgb", 3L);
                addConstant("Cmyk", 4L);
                // The numbering skips 5 and 6, so the codes are not contiguous after Cmyk=4.
                addConstant("MultiChannel", 7L);
                addConstant("Duotone", 8L);
                addConstant("LabColor", 9L);
            }
        });
    }
}
