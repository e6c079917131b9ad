/*
 * Registers the text effect shapes as named byte constants, from NotDefined at -1 through Custom
 * at 41, with the ConstantEnumBase registry when the class loads; the private constructor prevents
 * instances.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.ConstantEnumBase;

/**
 * Specifies the text effects shape.
 */
public final class TextShapeType extends ConstantEnumBase
{
    static
    {
        // The constants are byte-backed, so every value here has to fit a signed byte; the current
        // range, -1 to 41, does.
        register(new ConstantEnumDescriptor(TextShapeType.class, Byte.class)
        {
            {
                // -1 is kept apart from None at 0, so an unset shape and an explicit absence of
                // shape stay distinguishable.
                addConstant("NotDefined", -1L);
                addConstant("None", 0L);
                // The values from 0 upward are contiguous with no gaps; each entry is one more
                // than the entry before it.
                addConstant("Plain", 1L);
                addConstant("Stop", 2L);
                addConstant("Triangle", 3L);
                addConstant("TriangleInverted", 4L);
                addConstant("Chevron", 5L);
                addConstant("ChevronInverted", 6L);
                addConstant("RingInside", 7L);
                addConstant("RingOutside", 8L);
                addConstant("ArchUp", 9L);
                addConstant("ArchDown", 10L);
                addConstant("Circle", 11L);
                addConstant("Button", 12L);
                addConstant("ArchUpPour", 13L);
                addConstant("ArchDownPour", 14L);
                addConstant("CirclePour", 15L);
                addConstant("ButtonPour", 16L);
                addConstant("CurveUp", 17L);
                addConstant("CurveDown", 18L);
                addConstant("CanUp", 19L);
                addConstant("CanDown", 20L);
                addConstant("Wave1", 21L);
                addConstant("Wave2", 22L);
                addConstant("DoubleWave1", 23L);
                addConstant("Wave4", 24L);
                addConstant("Inflate", 25L);
                addConstant("Deflate", 26L);
                addConstant("InflateBottom", 27L);
                addConstant("DeflateBottom", 28L);
                addConstant("InflateTop", 29L);
                addConstant("DeflateTop", 30L);
                addConstant("DeflateInflate", 31L);
                addConstant("DeflateInflateDeflate", 32L);
                addConstant("FadeRight", 33L);
                addConstant("FadeLeft", 34L);
                addConstant("FadeUp", 35L);
                addConstant("FadeDown", 36L);
                addConstant("SlantUp", 37L);
                addConstant("SlantDown", 38L);
                addConstant("CascadeUp", 39L);
                addConstant("CascadeDown", 40L);
                addConstant("Custom", 41L);

            }
        });
    }

    private TextShapeType()
    {
    }
}
