/*
 * Registers four light kinds backed by Byte values 0 to 3; these are sequential choices, not bits,
 * so AMBIENT is the zero value.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LightType extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(LightType.class, Byte.class) {
            {
                addConstant("AMBIENT", 0L);
                addConstant("DIRECTIONAL", 1L);
                addConstant("POINT", 2L);
                addConstant("SPOT", 3L);
            }
        });
    }

    private LightType() {
    }
}
