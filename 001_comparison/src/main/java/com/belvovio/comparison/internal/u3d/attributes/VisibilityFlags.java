/*
 * Registers Integer-backed visibility values: NOT_VISIBLE is 0, and FRONT_BACK_VISIBLE is 3, the
 * OR of FRONT_VISIBLE 1 and BACK_VISIBLE 2.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class VisibilityFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(VisibilityFlags.class, Integer.class) {
            {
                addConstant("NOT_VISIBLE", 0L);
                addConstant("FRONT_VISIBLE", 1L);
                addConstant("BACK_VISIBLE", 2L);
                addConstant("FRONT_BACK_VISIBLE", 3L);
            }
        });
    }

    private VisibilityFlags() {
    }
}
