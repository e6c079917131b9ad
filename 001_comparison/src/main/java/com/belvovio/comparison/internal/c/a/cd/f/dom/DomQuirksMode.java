/*
 * Registers three constants backed by Byte. Unlike the other enumerations here, which begin at 1,
 * this one starts at 0, with NoQuirks holding zero.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dom;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class DomQuirksMode extends EnumBase {
    private DomQuirksMode() {
    }

    static {
        register(new EnumBase.EnumDefinition(DomQuirksMode.class, Byte.class) {
            {
                this.addConstant("NoQuirks", 0L);
                this.addConstant("Quirks", 1L);
                this.addConstant("LimitedQuirks", 2L);
            }
        });
    }
}
