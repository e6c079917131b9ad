/*
 * Registers three named integer constants, None 0, ForceDelete 1 and Check 2, when the class
 * loads; the private constructor means the class is never instantiated.
 */
package com.belvovio.comparison.internal.c.a.pd;

/**
 * Specifies data for actions according to images check status.

 */

public final class ImageDeleteAction extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Enum {
    static {
        register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Enum.SimpleEnum(ImageDeleteAction.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("ForceDelete", 1L);
                addConstant("Check", 2L);
            }
        });
    }

    private ImageDeleteAction() {
    }
}
