/*
 * Registers four integer-backed mapping modes numbered 0 to 3 in sequence. They are exclusive
 * choices, with MapMixed as a fourth value of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class MapMode extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(MapMode.class, Integer.class) {
            {
                this.addConstant("MapRgbValues", 0L);
                this.addConstant("MapComplexColors", 1L);
                this.addConstant("MapTextures", 2L);
                this.addConstant("MapMixed", 3L);
            }
        });
    }

    private MapMode() {
    }
}
