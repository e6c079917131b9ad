/*
 * Registers the PNG row filter codes None through Paeth (0 to 4) plus Adaptive (5) as named
 * constants in the shared Enum registry, so the integer filter type held by the PNG settings can
 * be mapped to a name.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.png;

/**
 * Contains constants for the supported PNG filter types.
 */
public final class PngFilterType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum
{
    static
    {
        com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.register(new com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum.SimpleEnum(PngFilterType.class, Integer.class)
        {
            {
                this.addConstant("None", 0L);
                this.addConstant("Sub", 1L);
                this.addConstant("Up", 2L);
                this.addConstant("Avg", 3L);
                this.addConstant("Paeth", 4L);
                this.addConstant("Adaptive", 5L);
            }
        });
    }

    /**
     * Private so no instance is ever created; the values live only in the registry.
     */
    private PngFilterType()
    {
    }
}
