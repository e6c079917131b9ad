/*
 * Registers two integer-valued members with EnumBase when the class is initialized: In is 0 and
 * Out is 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class InOutDirection2 extends EnumBase
{
    private InOutDirection2()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(InOutDirection2.class, Integer.class)
        {
            {
                addMember("In", 0L);
                addMember("Out", 1L);
            }
        });
    }
}
