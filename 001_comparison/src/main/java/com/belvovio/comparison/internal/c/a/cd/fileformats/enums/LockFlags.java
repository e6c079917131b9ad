/*
 * Registers integer-backed lock flags: thirty-one single bits from 1 through 1073741824, plus one
 * constant that sets all of them. The private constructor stops instantiation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class LockFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(LockFlags.class, Integer.class) {
            {
                // Each constant doubles the one before, so the entry at position n in this list,
                // counting from zero, is 2 to the power n.
                this.addConstant("LockCallback", 1L);
                this.addConstant("LockCamera", 2L);
                this.addConstant("LockColor", 4L);
                this.addConstant("LockColorMap", 8L);
                this.addConstant("LockDriver", 16L);
                this.addConstant("LockDriverOptions", 32L);
                this.addConstant("LockEdgePattern", 64L);
                this.addConstant("LockEdgeWeight", 128L);
                this.addConstant("LockFacePattern", 256L);
                this.addConstant("LockHandedness", 512L);
                this.addConstant("LockHeuristics", 1024L);
                this.addConstant("LockLinePattern", 2048L);
                this.addConstant("LockLineWeight", 4096L);
                this.addConstant("LockMarkerSize", 8192L);
                this.addConstant("LockMarkerSymbol", 16384L);
                this.addConstant("LockMetafile", 32768L);
                this.addConstant("LockModellingMatrix", 65536L);
                this.addConstant("LockRenderingOptions", 131072L);
                this.addConstant("LockSelectability", 262144L);
                this.addConstant("LockStyles", 524288L);
                this.addConstant("LockTextAlignment", 1048576L);
                this.addConstant("LockTextFont", 2097152L);
                this.addConstant("LockTextPath", 4194304L);
                this.addConstant("LockTextSpacing", 8388608L);
                this.addConstant("LockUserOptions", 16777216L);
                this.addConstant("LockUserValue", 33554432L);
                this.addConstant("LockTextureMatrix", 67108864L);
                this.addConstant("LockVisibility", 134217728L);
                this.addConstant("LockWindow", 268435456L);
                this.addConstant("LockWindowFrame", 536870912L);
                this.addConstant("LockWindowPattern", 1073741824L);
                // 2147483647 is the largest int, thirty-one one-bits, which equals the OR of every
                // flag above because the highest of them, 1073741824, is bit 30.
                this.addConstant("LockAll", 2147483647L);
            }
        });
    }

    private LockFlags() {
    }
}
