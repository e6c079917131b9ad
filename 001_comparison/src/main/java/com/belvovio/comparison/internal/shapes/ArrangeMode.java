/*
 * Registers with EnumBase, when the class is first initialized, an Integer-backed enumeration of
 * two names, Unarranged as 0 and Arranged as 1; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.engine.shapes.system.array.EnumBase;

/**
 * Defines whether items are arranged.
 */
public final class ArrangeMode extends EnumBase
{
    static
    {
        EnumBase.register(new EnumBase.EnumInitializer(ArrangeMode.class, Integer.class)
        {
            {
                addValue("Unarranged", 0L);
                addValue("Arranged", 1L);
            }
        });
    }

    private ArrangeMode()
    {
    }
}
