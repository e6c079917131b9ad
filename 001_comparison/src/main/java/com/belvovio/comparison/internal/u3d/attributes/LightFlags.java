/*
 * Registers three Long-backed light option bits, 1, 2 and 4; for example, a flags value of 5 has
 * ENABLED and SPOT_DECAY set.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LightFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(LightFlags.class, Long.class) {
            {
                addConstant("ENABLED", 1L);
                addConstant("SPECULAR", 2L);
                addConstant("SPOT_DECAY", 4L);
            }
        });
    }

    private LightFlags() {
    }
}
