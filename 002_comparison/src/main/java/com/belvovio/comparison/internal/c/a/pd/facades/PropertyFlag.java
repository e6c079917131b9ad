/*
 * At class load, pairs ReadOnly, Required, NoExport and InvalidFlag with 0, 1, 2 and 3 in an
 * l4v.lb registered for Integer values; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

public final class PropertyFlag extends l4v
{
    private PropertyFlag()
    {
    }

    static
    {
        l4v.register(new l4v.lb(PropertyFlag.class, Integer.class)
        {
            {
                lI("ReadOnly", 0L);
                lI("Required", 1L);
                lI("NoExport", 2L);
                lI("InvalidFlag", 3L);
            }
        });
    }
}
