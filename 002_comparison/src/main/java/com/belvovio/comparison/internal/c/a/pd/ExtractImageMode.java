/*
 * Registers the two image extraction mode names with integer codes in the l4v registry:
 * DefinedInResources as 0 and ActuallyUsed as 1. The private constructor leaves these codes as the
 * only usable values.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

/**
 * Image extraction mode
 */
public final class ExtractImageMode extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v
{
    static
    {
        l4v.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.lb(ExtractImageMode.class, Integer.class)
        {
            {
                lI("DefinedInResources", 0L);
                lI("ActuallyUsed", 1L);
            }
        });
    }

    private ExtractImageMode() {}
}
