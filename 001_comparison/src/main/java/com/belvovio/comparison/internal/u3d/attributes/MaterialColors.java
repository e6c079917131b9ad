/*
 * Registers six Long-backed material color channel bits, 1 through 32, each a separate power of
 * two; for example, Diffuse | Specular is 2 | 4 = 6, so several channels fit in one mask.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class MaterialColors extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(MaterialColors.class, Long.class) {
            {
                addConstant("Ambient", 1L);
                addConstant("Diffuse", 2L);
                addConstant("Specular", 4L);
                addConstant("Emissive", 8L);
                addConstant("Reflectivity", 16L);
                addConstant("Opacity", 32L);
            }
        });
    }

    private MaterialColors() {
    }
}
