/*
 * Registers integer-backed lock bits, one power of two per channel from 1 to 256, plus one value
 * that covers them all.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LockChannelFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(LockChannelFlags.class, Integer.class) {
            {
                this.addConstant("LockChannelDiffuse", 1L);
                this.addConstant("LockChannelSpecular", 2L);
                this.addConstant("LockChannelMirror", 4L);
                this.addConstant("LockChannelTransmission", 8L);
                this.addConstant("LockChannelEmission", 16L);
                this.addConstant("LockChannelGloss", 32L);
                this.addConstant("LockChannelIndex", 64L);
                this.addConstant("LockChannelEnvironment", 128L);
                this.addConstant("LockChannelBump", 256L);
                // 511 is 1+2+4+...+256, every bit from 1 to 256 set, so this single value locks
                // all nine channels at once.
                this.addConstant("LockChannelAll", 511L);
            }
        });
    }

    private LockChannelFlags() {
    }
}
