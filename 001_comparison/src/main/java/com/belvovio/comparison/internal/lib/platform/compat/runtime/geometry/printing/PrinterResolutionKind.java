/*
 * Registers five resolution kinds with EnumBase; Custom is 0 and the four presets take negative
 * values from -1 to -4.
 */
package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.lib.platform.compat.runtime.EnumBase;
import com.belvovio.comparison.internal.lib.platform.compat.runtime.Exportable;

@Exportable
public final class PrinterResolutionKind extends EnumBase {
    private PrinterResolutionKind() {
    }

    static {
        final EnumDefinition definition = new EnumDefinition(PrinterResolutionKind.class, Integer.class) {
            {
                this.addValue("Custom", 0);
                // PrinterResolution.toString prints any of these negative kinds by name; only 0
                // falls back to coordinates.
                this.addValue("Draft", -1);
                this.addValue("High", -4);
                this.addValue("Low", -2);
                this.addValue("Medium", -3);
            }
        };
        EnumBase.register(definition);
    }
}
