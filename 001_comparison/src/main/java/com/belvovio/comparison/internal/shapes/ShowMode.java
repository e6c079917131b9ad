/*
 * Registers a Byte-backed enumeration with EnumBase when the class is initialized: NotDefined is
 * -1, then None, Small and All run from 0 to 2.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

/**
 * Specifies how much of a view is shown.
 */
public final class ShowMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumInitializer(ShowMode.class, Byte.class)
        {
            {
                addValue("NotDefined", -1L);
                addValue("None", 0L);
                addValue("Small", 1L);
                addValue("All", 2L);

            }
        });
    }

    private ShowMode()
    {
    }
}
