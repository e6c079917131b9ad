/*
 * Registers eight integer-valued direction members with EnumBase when the class is initialized.
 * The four diagonal directions take values 0 to 3 and the four straight directions take 4 to 7.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class CompassDirection extends EnumBase
{
    /**
     * The constructor is private, so the class is only a carrier for the definition registered
     * below.
     */
    private CompassDirection()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(CompassDirection.class, Integer.class)
        {
            {
                addMember("LeftDown", 0L);
                addMember("LeftUp", 1L);
                addMember("RightDown", 2L);
                addMember("RightUp", 3L);
                addMember("Left", 4L);
                addMember("Up", 5L);
                addMember("Down", 6L);
                addMember("Right", 7L);
            }
        });
    }
}
