/*
 * Registers five gif disposal method constants, with codes 0 to 4 and Integer as the underlying
 * type, in the shared Enum registry when the class loads.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.fileformats.gif;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum;

/**
 * Represents disposal method.
 */
public final class DisposalMethod extends Enum
{
    static {
        Enum.register(new SimpleEnum(DisposalMethod.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Preserve", 1L);
                addConstant("Restore", 2L);
                addConstant("Previuos", 3L);
                addConstant("Undefined", 4L);
            }
        });
    }

    /**
     * Private, so no instance is created outside this class.
     */
    private DisposalMethod() {
    }
}
