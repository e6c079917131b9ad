/*
 * Registers three Integer-backed fog modes numbered 0 to 2; these are sequential choices rather
 * than bits, and LINEAR is the zero value.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class FogMode extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(FogMode.class, Integer.class) {
            {
                addConstant("LINEAR", 0L);
                addConstant("EXPONENTIAL", 1L);
                addConstant("EXPONENTIAL2", 2L);
            }
        });
    }

    private FogMode() {
    }
}
