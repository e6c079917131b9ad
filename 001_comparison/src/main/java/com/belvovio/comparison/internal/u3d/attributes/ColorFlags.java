/*
 * Registers two Long-backed color bits; because they are 1 and 2, a value of 3 means both bits are
 * set.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ColorFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(ColorFlags.class, Long.class) {
            {
                addConstant("DIFFUSE_COLORS", 1L);
                addConstant("SPECULAR_COLORS", 2L);
            }
        });
    }

    private ColorFlags() {
    }
}
