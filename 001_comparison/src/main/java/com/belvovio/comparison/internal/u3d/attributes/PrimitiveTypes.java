/*
 * Registers the same four names and bit values as PrimitiveFlags but backed by Integer; for
 * example, MESH | GLYPH is 1 | 8 = 9.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PrimitiveTypes extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(PrimitiveTypes.class, Integer.class) {
            {
                addConstant("MESH", 1L);
                addConstant("LINE", 2L);
                addConstant("POINT", 4L);
                addConstant("GLYPH", 8L);
            }
        });
    }

    private PrimitiveTypes() {
    }
}
