/*
 * Registers integer-backed channel bit flags, one power of two per constant from 1 to 1024. It
 * does this through a nested EnumDescriptor subclass whose constructor adds them. The class
 * carries EnumAttribute and cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.c.a.cd.fileformats.common.EnumAttribute;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@EnumAttribute
public final class ChannelFlags extends EnumBase {

    static {
        register(new ChannelConstants());
    }

    private ChannelFlags() {
    }

    private static final class ChannelConstants extends EnumBase.EnumDescriptor {
        ChannelConstants() {
            super(ChannelFlags.class, Integer.class);
            this.addConstant("ChannelDiffuse", 1L);
            this.addConstant("ChannelSpecular", 2L);
            this.addConstant("ChannelMirror", 4L);
            this.addConstant("ChannelTransmission", 8L);
            this.addConstant("ChannelEmission", 16L);
            this.addConstant("ChannelGloss", 32L);
            this.addConstant("ChannelIndex", 64L);
            // Here 128 is the extended channel, and environment and bump sit at 256 and 512, one
            // bit higher than in LockChannelFlags, so values from the two sets are not
            // interchangeable.
            this.addConstant("ChannelExtended", 128L);
            this.addConstant("ChannelEnvironment", 256L);
            this.addConstant("ChannelBump", 512L);
            this.addConstant("ChannelCount", 1024L);
        }
    }
}
