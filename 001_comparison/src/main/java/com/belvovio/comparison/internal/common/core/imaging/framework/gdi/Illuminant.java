/*
 * Registers nine Integer-backed illuminant codes, 0 to 8 without gaps, with EnumBase at class
 * initialization.
 */
package com.belvovio.comparison.internal.common.core.imaging.framework.gdi;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class Illuminant extends EnumBase
{
    static
    {
        EnumBase.register(new EnumDefinition(Illuminant.class, Integer.class)
        {
            {
                // Code 0 names the device default; every other code names a specific light source,
                // with D50 to D75 taking 4 to 7 in ascending order.
                addConstant("ILLUMINANT_DEVICE_DEFAULT", 0L);
                addConstant("ILLUMINANT_TUNGSTEN", 1L);
                addConstant("ILLUMINANT_B", 2L);
                addConstant("ILLUMINANT_DAYLIGHT", 3L);
                addConstant("ILLUMINANT_D50", 4L);
                addConstant("ILLUMINANT_D55", 5L);
                addConstant("ILLUMINANT_D65", 6L);
                addConstant("ILLUMINANT_D75", 7L);
                addConstant("ILLUMINANT_FLUORESCENT", 8L);
            }
        });
    }

    private Illuminant()
    {
    }
}
