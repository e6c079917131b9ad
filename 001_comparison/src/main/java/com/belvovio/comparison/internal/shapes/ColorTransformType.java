/*
 * Registers the color transform names with the contiguous codes 0 to 27 in ascending order; the
 * class only holds this static registration.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Enumeration of known types of color transform.
 */
public final class ColorTransformType extends EnumBase
{
    static
    {
        EnumBase.register(new EnumValue(ColorTransformType.class, Integer.class)
        {{
                addValue("Tint", 0L);
                addValue("Shade", 1L);
                addValue("Complement", 2L);
                addValue("Inverse", 3L);
                addValue("Grayscale", 4L);
                // From here each component has a Set, Add, Multiply triple on consecutive codes,
                // so Add is Set plus one and Multiply is Set plus two; for red that gives 17, 18
                // and 19.
                addValue("SetAlpha", 5L);
                addValue("AddAlpha", 6L);
                addValue("MultiplyAlpha", 7L);
                addValue("SetHue", 8L);
                addValue("AddHue", 9L);
                addValue("MultiplyHue", 10L);
                addValue("SetSaturation", 11L);
                addValue("AddSaturation", 12L);
                addValue("MultiplySaturation", 13L);
                addValue("SetLuminance", 14L);
                addValue("AddLuminance", 15L);
                addValue("MultiplyLuminance", 16L);
                addValue("SetRed", 17L);
                addValue("AddRed", 18L);
                addValue("MultiplyRed", 19L);
                addValue("SetGreen", 20L);
                addValue("AddGreen", 21L);
                addValue("MultiplyGreen", 22L);
                addValue("SetBlue", 23L);
                addValue("AddBlue", 24L);
                addValue("MultiplyBlue", 25L);
                // The two gamma entries close the table at 26 and 27.
                addValue("Gamma", 26L);
                addValue("InverseGamma", 27L);
        }});
    }

    /**
     * Private constructor keeps the type static-only.
     */
    private ColorTransformType()
    {
    }
}
