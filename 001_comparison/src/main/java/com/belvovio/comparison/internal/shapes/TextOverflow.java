package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/// <summary>
/// Specifies the text overflow mode.
/// </summary>
public final class TextOverflow extends com.belvovio.comparison.internal.enumsupport.EnumBase
{
    private TextOverflow()
    {
    }

    static
    {
        // Byte-backed; NotDefined is -1, so new values must stay within signed byte range.
        register(new com.belvovio.comparison.internal.enumsupport.EnumBase.Entry(TextOverflow.class, Byte.class){{add("NotDefined", -1L);add("Overflow", 0L);add("Ellipsis", 1L);add("Clip", 2L);}});
    }
}
