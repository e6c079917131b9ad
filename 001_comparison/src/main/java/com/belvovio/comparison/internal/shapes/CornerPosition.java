/*
 * Declares the four corner positions as named Integer-typed codes, with the same names and values
 * 0 to 3 as the first four anchor positions.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies position of corner.
/// </summary>
public final class CornerPosition extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private CornerPosition()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(CornerPosition.class, Integer.class){{add("LeftDown", 0L);add("LeftUp", 1L);add("RightDown", 2L);add("RightUp", 3L);}});
    }
}
