/*
 * Registers the color space names with integer codes, keeping -1 for the not-defined case; the
 * class exists only for this registration.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Enumeration of known types of color space.
 */
public final class ColorSpaceType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumValue(ColorSpaceType.class, Integer.class)
        {{
                addValue("NotDefined", -1L);
                addValue("RGB", 0L);
                addValue("HSL", 1L);
        }});
    }

    private ColorSpaceType()
    {
    }
}
