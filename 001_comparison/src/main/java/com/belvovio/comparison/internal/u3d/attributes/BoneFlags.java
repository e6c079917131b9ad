/*
 * Registers package-private bone option bits with Integer-backed values.
 */
package com.belvovio.comparison.internal.u3d.attributes;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

final class BoneFlags extends EnumBase {
    static {
        register(new EnumBase.EnumDefinition(BoneFlags.class, Integer.class) {
            {
                // Each value is a distinct power of two, so options combine by OR; for example,
                // X_ROT_ACTIVE | X_ROT_LIMITED is 4 | 8 = 12, and AND with one value isolates that
                // bit.
                addConstant("BONE_LINK_COUNT_LENGTH", 1L);
                addConstant("BONE_START_END_JOINT", 2L);
                addConstant("X_ROT_ACTIVE", 4L);
                addConstant("X_ROT_LIMITED", 8L);
                addConstant("Y_ROT_ACTIVE", 16L);
                addConstant("Y_ROT_LIMITED", 32L);
                addConstant("Z_ROT_ACTIVE", 64L);
                addConstant("Z_ROT_LIMITED", 128L);
            }
        });
    }


    private BoneFlags() {
    }
}
