/*
 * Registers with EnumBase, on class initialization, a Byte-backed enumeration of six names:
 * NotDefined at -1, then Top, Center, Bottom, Justified and Distributed from 0 to 4. The private
 * constructor blocks instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

/**
 * Defines vertical alignment of text in shape.
 */
public final class VerticalAlignment3 extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumInitializer(VerticalAlignment3.class, Byte.class)
        {
            {
                addValue("NotDefined", -1L);
                addValue("Top", 0L);
                addValue("Center", 1L);
                addValue("Bottom", 2L);
                addValue("Justified", 3L);
                addValue("Distributed", 4L);
            }
        });
    }

    private VerticalAlignment3()
    {
    }
}
