/*
 * Registers four integer-valued alignment members with EnumBase in the static initializer, Left 0,
 * Center 1, Right 2 and Decimal 3.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class TabAlignment extends EnumBase
{
    private TabAlignment()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(TabAlignment.class, Integer.class)
        {
            {
                addMember("Left", 0L);
                addMember("Center", 1L);
                addMember("Right", 2L);
                addMember("Decimal", 3L);
            }
        });
    }
}
