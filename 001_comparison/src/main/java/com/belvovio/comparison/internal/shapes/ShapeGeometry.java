/*
 * Registers two integer-valued shape members with EnumBase in the static initializer: Diamond is 0
 * and Hexagon is 1.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.system.array.EnumBase;

public final class ShapeGeometry extends EnumBase
{
    private ShapeGeometry()
    {

    }

    static
    {
        EnumBase.register(new EnumBase.Definition(ShapeGeometry.class, Integer.class)
        {
            {
                addMember("Diamond", 0L);
                addMember("Hexagon", 1L);
            }
        });
    }
}
