/*
 * Registers texture attribute flags backed by Long rather than Integer. The mask 4294901760 needs
 * this, since it exceeds the largest int. Single bits run from 1 to 262144.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.enums;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class TextureFlags extends EnumBase {

    static {
        register(new EnumBase.EnumDefinition(TextureFlags.class, Long.class) {
            {
                this.addConstant("TextureParamSource", 1L);
                this.addConstant("TextureTiling", 2L);
                this.addConstant("TextureInterpolation", 4L);
                this.addConstant("TextureDecimation", 8L);
                this.addConstant("TextureRedMapping", 16L);
                this.addConstant("TextureGreenMapping", 32L);
                this.addConstant("TextureBlueMapping", 64L);
                this.addConstant("TextureAlphaMapping", 128L);
                this.addConstant("TextureParamFunction", 256L);
                this.addConstant("TextureLayout", 512L);
                this.addConstant("TextureTransform", 1024L);
                this.addConstant("TextureValueScale", 2048L);
                this.addConstant("TextureCaching", 4096L);
                this.addConstant("TextureDownSample", 8192L);
                this.addConstant("TextureNoDownSample", 16384L);
                this.addConstant("TextureExtended", 32768L);
                // 4294901760 is 0xFFFF0000, the upper sixteen bits of a 32-bit word. The decal,
                // modulate and parameter-offset bits (65536 to 262144) lie inside it, while
                // TextureExtended at 32768 is the bit just below it.
                this.addConstant("TextureExtendedMask", 4294901760L);
                this.addConstant("TextureDecal", 65536L);
                this.addConstant("TextureModulate", 131072L);
                this.addConstant("TextureParamOffset", 262144L);
            }
        });
    }

    private TextureFlags() {
    }
}
