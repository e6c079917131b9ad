/*
 * Registers three Long-backed shader option bits, 1, 2 and 4; for example, 5 sets LIGHTING_ENABLED
 * and USE_VERTEX_COLOR and leaves ALPHA_TEST_ENABLED clear.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ShaderFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(ShaderFlags.class, Long.class) {
            {
                addConstant("LIGHTING_ENABLED", 1L);
                addConstant("ALPHA_TEST_ENABLED", 2L);
                addConstant("USE_VERTEX_COLOR", 4L);
            }
        });
    }

    private ShaderFlags() {
    }
}
