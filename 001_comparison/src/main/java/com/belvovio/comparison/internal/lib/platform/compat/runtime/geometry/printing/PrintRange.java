/*
 * Registers four print range names with EnumBase at class initialization.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.EnumBase;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.Exportable;

@Exportable
public final class PrintRange extends EnumBase {
    static {
        EnumDefinition definition = new EnumDefinition(PrintRange.class, Integer.class) {
            {
                this.addValue("AllPages", 0);
                this.addValue("Selection", 1);
                this.addValue("SomePages", 2);
                // 4194304 is 0x400000, a single high bit, well apart from the small values 0 to 2.
                this.addValue("CurrentPage", 4194304);
            }
        };
        EnumBase.register(definition);
    }
}
