/*
 * Registers two integer-backed, mutually exclusive modes, ColorIndex8 as 0 and ColorIndex16 as 1.
 * They are alternatives, not combinable bits.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorIndexMode extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(ColorIndexMode.class, Integer.class) {
            {
                this.addConstant("ColorIndex8", 0L);
                this.addConstant("ColorIndex16", 1L);
            }
        });
    }

    private ColorIndexMode() {
    }
}
