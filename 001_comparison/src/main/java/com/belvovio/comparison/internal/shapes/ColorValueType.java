/*
 * Registers the color value kinds with integer codes: -1 marks not defined and the six real kinds
 * take 0 to 5 in list order.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Enumeration of known types of color value.
 */
public final class ColorValueType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumValue(ColorValueType.class, Integer.class)
        {{
                addValue("NotDefined", -1L);
                addValue("RGB", 0L);
                addValue("RGBPercentage", 1L);
                addValue("HSL", 2L);
                addValue("Scheme", 3L);
                addValue("System", 4L);
                addValue("Preset", 5L);
        }});
    }

    /**
     * Private constructor; no instances are created.
     */
    private ColorValueType()
    {
    }
}
