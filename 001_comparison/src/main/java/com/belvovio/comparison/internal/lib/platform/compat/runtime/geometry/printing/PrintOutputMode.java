/*
 * Registers three output modes with EnumBase as the integers 0, 1 and 2 at class initialization;
 * the private constructor keeps the class from being instantiated.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.EnumBase;

public final class PrintOutputMode extends EnumBase {
    private PrintOutputMode() {
    }

    static {
        final EnumDefinition definition = new EnumDefinition(PrintOutputMode.class, Integer.class) {
            {
                this.addValue("PrintToFile", 0);
                this.addValue("PrintToPreview", 1);
                this.addValue("PrintToPrinter", 2);
            }
        };
        EnumBase.register(definition);
    }
}
