/*
 * Registers with EnumBase, on class initialization, a Byte-backed enumeration with NotDefined at
 * -1 and None, Normal and Shape at 0 to 2; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

/**
 * Describes text wrapping style.
 */
public final class WrapStyle extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumInitializer(WrapStyle.class, Byte.class)
        {
            {
                addValue("NotDefined", -1L);
                addValue("None", 0L);
                addValue("Normal", 1L);
                addValue("Shape", 2L);
            }
        });
    }

    private WrapStyle()
    {
    }
}
