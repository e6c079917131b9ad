/*
 * Registers four Long-backed primitive bits, 1, 2, 4 and 8, so a mask such as 3 covers MESH and
 * LINE together.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PrimitiveFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(PrimitiveFlags.class, Long.class) {
            {
                addConstant("MESH", 1L);
                addConstant("LINE", 2L);
                addConstant("POINT", 4L);
                addConstant("GLYPH", 8L);
            }
        });
    }

    private PrimitiveFlags() {
    }
}
