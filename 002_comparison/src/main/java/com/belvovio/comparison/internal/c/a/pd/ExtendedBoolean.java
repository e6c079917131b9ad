/*
 * Registers a three-state boolean in the l4v registry: Undefined is 0, False is 1 and True is 2. A
 * code of 0 therefore means unset, not false.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

/**
 * Extended boolean type.
 */
public class ExtendedBoolean extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v
{
    static
    {
        l4v.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.lb(ExtendedBoolean.class, Integer.class)
        {
            {
                lI("Undefined", 0L);
                lI("False", 1L);
                lI("True", 2L);
            }
        });
    }

    private ExtendedBoolean() {}
}
