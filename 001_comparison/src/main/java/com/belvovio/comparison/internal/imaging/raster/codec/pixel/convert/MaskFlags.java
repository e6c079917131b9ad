/*
 * Registers byte-backed named constants whose values are powers of two, so they combine as bit
 * flags, with None as 0. The private constructor means no instances are created and only the
 * registered constants are used.
 */
package com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.util.Flags;

@Flags
public final class MaskFlags extends EnumBase
{
    // Flag bits for applying a layer mask
    static
    {
        EnumBase.register(new EnumBase.Registration(MaskFlags.class, Byte.class)
        {
            {
                addConstant("None", 0L);
                addConstant("RelativeToLayer", 1L);
                addConstant("Disabled", 2L);
                addConstant("InvertedWhenBlending", 4L);
                addConstant("UserMaskFromRenderingOtherData", 8L);
			}
		});
	}

    private MaskFlags() {}
}
