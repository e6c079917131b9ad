/*
 * Declares the text overflow modes as Byte-typed codes, with NotDefined at -1 and Overflow,
 * Ellipsis and Clip numbered 0, 1 and 2.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies the text overflow mode.
/// </summary>
public final class TextOverflow extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private TextOverflow()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(TextOverflow.class, Byte.class){{add("NotDefined", -1L);add("Overflow", 0L);add("Ellipsis", 1L);add("Clip", 2L);}});
    }
}
