/*
 * Registers two integer-valued side members with EnumBase in the static initializer: Left is 0 and
 * Right is 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class HorizontalSide extends EnumBase
{
    private HorizontalSide()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(HorizontalSide.class, Integer.class)
        {
            {
                addMember("Left", 0L);
                addMember("Right", 1L);
            }
        });
    }
}
