/*
 * Declares the flip types as Integer-typed codes: NotDefined takes -1, below NoFlip at 0, then
 * FlipX 1, FlipY 2 and FlipBoth 3.
 */
package com.belvovio.comparison.internal.shapes;

/**
 * Flip types
 */
public final class FlipType extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private FlipType()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(FlipType.class, Integer.class){{add("NotDefined", -1L);add("NoFlip", 0L);add("FlipX", 1L);add("FlipY", 2L);add("FlipBoth", 3L);}});
    }
}
