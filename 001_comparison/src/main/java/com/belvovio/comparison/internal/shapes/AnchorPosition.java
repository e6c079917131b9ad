package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

/// <summary>
/// Specified the anchor position.
/// </summary>
public final class AnchorPosition extends com.belvovio.comparison.internal.enumsupport.EnumBase
{
    private AnchorPosition()
    {
    }

    static
    {
        // Same numbering as CornerPosition for the four corners, plus Center at 4.
        register(new com.belvovio.comparison.internal.enumsupport.EnumBase.Entry(AnchorPosition.class, Integer.class){{add("LeftDown", 0L);add("LeftUp", 1L);add("RightDown", 2L);add("RightUp", 3L);add("Center", 4L);}});
    }
}
