/*
 * Declares the underline styles as Byte-typed codes, from NotDefined at -1 and None at 0 up to
 * DoubleWavy at 17.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies the underline style of text.
/// </summary>
public final class UnderlineStyle extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private UnderlineStyle()
    {
    }

    static
    {
        // Each plain pattern from Dotted on is directly followed by its heavy form, so Dotted 5
        // pairs with HeavyDotted 6 and Wavy 15 with HeavyWavy 16; DoubleWavy has none.
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(UnderlineStyle.class, Byte.class){{add("NotDefined", -1L);add("None", 0L);add("Words", 1L);add("Single", 2L);add("Double", 3L);add("Heavy", 4L);add("Dotted", 5L);add("HeavyDotted", 6L);add("Dashed", 7L);add("HeavyDashed", 8L);add("LongDashed", 9L);add("HeavyLongDashed", 10L);add("DotDash", 11L);add("HeavyDotDash", 12L);add("DotDotDash", 13L);add("HeavyDotDotDash", 14L);add("Wavy", 15L);add("HeavyWavy", 16L);add("DoubleWavy", 17L);}});
    }
}
