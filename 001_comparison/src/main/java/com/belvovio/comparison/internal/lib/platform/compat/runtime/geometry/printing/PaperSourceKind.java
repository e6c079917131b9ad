/*
 * Registers fourteen paper source kind names with EnumBase when the class is first initialized,
 * each mapped to an Integer value.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.EnumBase;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.Exportable;

@Exportable()
public final class PaperSourceKind extends EnumBase {
    static {
        final EnumDefinition definition = new EnumDefinition(PaperSourceKind.class, Integer.class) {
            {
                // Names are added alphabetically, not by value; apart from Custom, the values run
                // 1 to 11 plus 14 and 15.
                this.addValue("AutomaticFeed", 7);
                this.addValue("Cassette", 14);
                // Custom is 257, the value PaperSource.getKind reports for any stored kind of 256
                // or more.
                this.addValue("Custom", 257);
                this.addValue("Envelope", 5);
                this.addValue("FormSource", 15);
                this.addValue("LargeCapacity", 11);
                this.addValue("LargeFormat", 10);
                this.addValue("Lower", 2);
                this.addValue("Manual", 4);
                this.addValue("ManualFeed", 6);
                this.addValue("Middle", 3);
                this.addValue("SmallFormat", 9);
                this.addValue("TractorFeed", 8);
                this.addValue("Upper", 1);
            }
        };
        // The definition is registered once, during static initialization, before any other code
        // in the class can run.
        EnumBase.register(definition);
    }

}
