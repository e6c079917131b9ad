/*
 * Registers three integer-backed bit flags at 4, 8 and 16. Bits 1 and 2 have no constant in this
 * set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class NormalFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(NormalFlags.class, Integer.class) {
            {
                this.addConstant("NORMALFIRST", 4L);
                this.addConstant("NORMALSECOND", 8L);
                this.addConstant("OPTIONALS", 16L);
            }
        });
    }

    private NormalFlags() {
    }
}
