/*
 * Registers the eight explicit destination view names with integer codes 0 to 7 in the l4v
 * registry. For example, FitR is 4. ExplicitDestination.createDestination switches on these same
 * literal codes to choose a subclass.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v;

/**
 * Explicit destination type.
 */
public final class ExplicitDestinationType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v
{
    static
    {
        l4v.register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l4v.lb(ExplicitDestinationType.class, Integer.class)
        {
            {
                lI("XYZ", 0L);
                lI("Fit", 1L);
                lI("FitH", 2L);
                lI("FitV", 3L);
                lI("FitR", 4L);
                lI("FitB", 5L);
                lI("FitBH", 6L);
                lI("FitBV", 7L);
            }
        });
    }

    /**
     * The private constructor leaves the registered constants as the only way to use this type.
     */
    private ExplicitDestinationType() {}
}
