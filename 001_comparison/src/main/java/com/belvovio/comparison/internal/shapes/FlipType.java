package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/**
 * Flip types
 */
public final class FlipType extends com.belvovio.comparison.internal.enumsupport.EnumBase
{
    private FlipType()
    {
    }

    static
    {
        // NotDefined is -1 and NoFlip is 0, so an unset value differs from an explicit no-flip.
        register(new com.belvovio.comparison.internal.enumsupport.EnumBase.Entry(FlipType.class, Integer.class){{add("NotDefined", -1L);add("NoFlip", 0L);add("FlipX", 1L);add("FlipY", 2L);add("FlipBoth", 3L);}});
    }
}
