/*
 * Registers Long-backed projection option values with DEFAULT as 0.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ProjectionFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(ProjectionFlags.class, Long.class) {
            {
                addConstant("DEFAULT", 0L);
                addConstant("SCREEN_UNITS_PERCENTAGE", 1L);
                addConstant("PROJECTION_ORTHOGRAPHIC", 2L);
                addConstant("PROJECTION_TWO_POINT", 4L);
                // 6 equals PROJECTION_ORTHOGRAPHIC | PROJECTION_TWO_POINT, that is 2 | 4, so an
                // AND test against 2 or 4 alone also matches this value.
                addConstant("PROJECTION_ONE_POINT", 6L);
            }
        });
    }

    private ProjectionFlags() {
    }
}
