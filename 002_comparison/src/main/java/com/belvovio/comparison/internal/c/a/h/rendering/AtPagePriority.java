package com.belvovio.comparison.internal.c.a.h.rendering;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Enum-style integer constants. Registering them with the Enum helper lets the values 0 and 1 be
 * mapped to and from their names.
 */
public final class AtPagePriority extends Enum {
    /**
     * orientation, size and margin from options have priority
     */
    public static final int OptionsPriority = 0;

    /**
     * orientation, size and margin from @page have priority
     */
    public static final int CssPriority = 1;

    private AtPagePriority() {
    }

    static {
        Enum.register(new Enum.SimpleEnum(AtPagePriority.class, Integer.class) {
            {
                // The names given here must match the field names exactly so name lookups resolve.
                addConstant("OptionsPriority", OptionsPriority);
                addConstant("CssPriority", CssPriority);
            }
        });
    }
}
