/*
 * Registers Integer-backed profile bits; PROFILE_BASE is 0, equal to a mask with no bit set, value
 * 1 is not registered, and 2, 4 and 8 combine by OR.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class ProfileFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(ProfileFlags.class, Integer.class) {
            {
                addConstant("PROFILE_BASE", 0L);
                addConstant("PROFILE_EXTENSIBLE", 2L);
                addConstant("PROFILE_NOCOMPRESSION", 4L);
                addConstant("PROFILE_UNITSSCALE", 8L);
            }
        });
    }

    private ProfileFlags() {
    }
}
