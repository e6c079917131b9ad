/*
 * Registers one package-private, Integer-backed bit, FOG_ENABLED, with value 1, so it is tested
 * through the lowest bit.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class FogFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(FogFlags.class, Integer.class) {
            {
                addConstant("FOG_ENABLED", 1L);
            }
        });
    }

    private FogFlags() {
    }
}
