/*
 * At class load, pairs the names Legacy, ModernLineSpacing and Current with 0, 1 and 2 in an
 * l4v.lb registered for Integer values; the private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

public final class PositioningMode extends l4v
{
    private PositioningMode()
    {
    }

    static
    {
        l4v.register(new l4v.lb(PositioningMode.class, Integer.class)
        {
            {
                lI("Legacy", 0L);
                lI("ModernLineSpacing", 1L);
                lI("Current", 2L);
            }
        });
    }
}
