/*
 * Defines byte-sized bit flags that name which bounds components are set, with combined values
 * built by OR-ing single bits, and registers their display names with EnumBase when the class is
 * first initialized. Instances are never created, so callers use the static constants.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.rendering2;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocumentationMapping;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.EnumMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.Extension;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.FlagsMarker;

@FlagsMarker
@EnumMarker
@DocumentationMapping(name = "T:Aspose.Web.Sandbox.Rendering.BoundsSpecified")
@Extension
public final class BoundsSpecified extends EnumBase {
    public static final byte none = 0x0;
    public static final byte x = 0x1;
    public static final byte y = 0x2;
    /**
     * Combines x and y, since 0x1 | 0x2 = 0x3.
     */
    public static final byte location = 0x3;
    public static final byte width = 0x4;
    public static final byte height = 0x8;
    /**
     * Combines width and height, since 0x4 | 0x8 = 0xC.
     */
    public static final byte size = 0xC;
    /**
     * Has every bit set, since location | size = 0x3 | 0xC = 0xF.
     */
    public static final byte all = 0xF;

    static {
        // Registered as a FlagsEnum with Byte as the underlying type, and each registered value
        // must equal the matching field above.
        EnumBase.register(new EnumBase.FlagsEnum(BoundsSpecified.class, Byte.class) {
            {
                addConstant("None", 0x0L);
                addConstant("X", 0x1L);
                addConstant("Y", 0x2L);
                addConstant("Location", 0x3L);
                addConstant("Width", 0x4L);
                addConstant("Height", 0x8L);
                addConstant("Size", 0xCL);
                addConstant("All", 0xFL);
            }
        });
    }

    private BoundsSpecified() {
    }
}
