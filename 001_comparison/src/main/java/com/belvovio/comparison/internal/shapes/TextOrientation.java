/*
 * Declares the text orientations as Byte-typed codes rather than Integer ones: NotDefined is -1
 * and Horizontal 0, and the six vertical variants run from Vertical at 1 to
 * WordArtVerticalRightToLeft at 6.
 */
package com.belvovio.comparison.internal.shapes;

/// <summary>
/// Specifies the text orientation.
/// </summary>
public final class TextOrientation extends com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase
{
    private TextOrientation()
    {
    }

    static
    {
        register(new com.belvovio.comparison.internal.core.api.shapes.runtime.lang.EnumBase.Entry(TextOrientation.class, Byte.class){{add("NotDefined", -1L);add("Horizontal", 0L);add("Vertical", 1L);add("Vertical270", 2L);add("WordArtVertical", 3L);add("EastAsianVertical", 4L);add("MongolianVertical", 5L);add("WordArtVerticalRightToLeft", 6L);}});
    }
}
