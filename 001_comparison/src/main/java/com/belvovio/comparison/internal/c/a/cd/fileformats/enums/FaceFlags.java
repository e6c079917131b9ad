/*
 * Registers integer-backed face attribute flags with the same bit layout as the edge flags up to
 * the pattern bit 16, and 0 for none.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class FaceFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(FaceFlags.class, Integer.class) {
            {
                this.addConstant("FaceNone", 0L);
                this.addConstant("FaceColor", 1L);
                this.addConstant("FaceIndex", 2L);
                // 3 combines the color bit 1 and the index bit 2.
                this.addConstant("FaceAnyColor", 3L);
                this.addConstant("FaceNormal", 4L);
                this.addConstant("FaceVisibility", 8L);
                this.addConstant("FacePattern", 16L);
            }
        });
    }

    private FaceFlags() {
    }
}
