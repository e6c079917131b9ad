/*
 * Enumeration built on EnumBase. A static block registers Upward as 0 and Downward as 1, with
 * Integer as the value type.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class Direction extends EnumBase {
    private Direction() {
    }

    static {
        EnumBase.register(new EnumBase.EnumDefinition(Direction.class, Integer.class) {
            {
                this.addConstant("Upward", 0L);
                this.addConstant("Downward", 1L);
            }
        });
    }
}
