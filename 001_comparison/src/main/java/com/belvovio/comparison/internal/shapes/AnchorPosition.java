/*
 * Declares the anchor positions as named Integer-typed codes on the shared enum base: LeftDown 0,
 * LeftUp 1, RightDown 2, RightUp 3 and Center 4.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specified the anchor position.
/// </summary>
public final class AnchorPosition extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private AnchorPosition()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(AnchorPosition.class, Integer.class){{add("LeftDown", 0L);add("LeftUp", 1L);add("RightDown", 2L);add("RightUp", 3L);add("Center", 4L);}});
    }
}
