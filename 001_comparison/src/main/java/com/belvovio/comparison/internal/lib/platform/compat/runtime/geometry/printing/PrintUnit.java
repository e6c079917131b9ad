/*
 * Registers four print unit names with EnumBase as the integers 0 to 3 when the class initializes.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.EnumBase;

public final class PrintUnit extends EnumBase {
    static {
        final EnumDefinition definition = new EnumDefinition(PrintUnit.class, Integer.class) {
            {
                this.addValue("Display", 0);
                this.addValue("HundredthsOfAMillimeter", 2);
                this.addValue("TenthsOfAMillimeter", 3);
                // Listed last but valued 1, so declaration order does not match numeric order.
                this.addValue("ThousandthsOfAnInch", 1);
            }
        };
        EnumBase.register(definition);
    }

}
