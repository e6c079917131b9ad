/*
 * Registers Long-backed normal options where DEFAULT is 0, meaning no bit is set, and
 * EXCLUDE_NORMALS is the single bit 1.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class NormalFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(NormalFlags.class, Long.class) {
            {
                addConstant("DEFAULT", 0L);
                addConstant("EXCLUDE_NORMALS", 1L);
            }
        });
    }

    private NormalFlags() {
    }
}
