/*
 * Declares byte bit flags for material channels and registers each name and value with EnumBase
 * when the class initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.c.a.cd.framework.core.FlagType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@FlagType
public final class CadMaterialChannelFlag extends EnumBase {
    public static final byte None = 0;
    public static final byte UseDiffuse = 1;
    public static final byte UseSpecular = 2;
    public static final byte UseReflection = 4;
    public static final byte UseOpacity = 8;
    public static final byte UseBump = 16;
    public static final byte UseRefraction = 32;
    /**
     * UseAll is the OR of the six single bits, 1+2+4+8+16+32 = 63, so (value & UseAll) != 0 shows
     * that at least one channel is set.
     */
    public static final byte UseAll = 63;

    static {
        EnumBase.register(new FlagRegistrar());
    }

    private CadMaterialChannelFlag() {
    }

    private static final class FlagRegistrar extends EnumBase.EnumInfo {
        FlagRegistrar() {
            // Byte.class records the underlying type; every value, including 63, fits in a signed
            // byte.
            super(CadMaterialChannelFlag.class, Byte.class);
            addConstant("None", 0L);
            addConstant("UseDiffuse", 1L);
            addConstant("UseSpecular", 2L);
            addConstant("UseReflection", 4L);
            addConstant("UseOpacity", 8L);
            addConstant("UseBump", 16L);
            addConstant("UseRefraction", 32L);
            addConstant("UseAll", 63L);
        }
    }
}
