/*
 * Registers the five colour-type codes of a PNG header (Grayscale 0, Truecolor 2, IndexedColor 3,
 * GrayscaleWithAlpha 4, TruecolorWithAlpha 6) as named constants in the shared Enum registry, so
 * integer colour types can be resolved by name.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

/**
 * Defines PNG color types.
 */
public final class PngColorType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    /**
     * Runs once when the class loads, so the constants exist before any lookup goes through the
     * registry.
     */
    static
    {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(PngColorType.class, Integer.class)
        {
            {
                this.addConstant("Grayscale", 0L);
                this.addConstant("Truecolor", 2L);
                this.addConstant("IndexedColor", 3L);
                this.addConstant("GrayscaleWithAlpha", 4L);
                this.addConstant("TruecolorWithAlpha", 6L);
            }
        });
    }

    /**
     * Private so the class only serves as a holder for its registered constants.
     */
    private PngColorType()
    {
    }
}
