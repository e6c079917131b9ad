/*
 * Defines a flag set of six named bit values, registered with EnumBase under a Byte underlying
 * type by the static initializer when the class first loads.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.util.Flags;

@Flags
public final class AnnotationFlags extends EnumBase
{
    static
    {
        // Each constant is a distinct single bit from 0x01 to 0x20, so OR'd combinations fit in
        // one byte without overlap.
        EnumBase.register(new EnumBase.EnumDescriptor(AnnotationFlags.class, Byte.class) {{
              addConstant("TransparencyProtected", 0x01L);
              addConstant("Visible", 0x02L);
              addConstant("Obsolete", 0x04L);
              addConstant("HasUsefulInformation", 0x08L);
              addConstant("PixelDataIrrelevantToAppearenceInDocument", 0x10L);
              addConstant("Undocumented", 0x20L);
        }});
    }

    /**
     * Private, so no instances are created outside the class.
     */
    private AnnotationFlags() {
        super();
    }
}
