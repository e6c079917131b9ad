/*
 * Declares byte flags for map auto-transform modes and registers them with EnumBase when the class
 * initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.c.a.cd.framework.core.FlagType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@FlagType
public final class CadMaterialMapAutoTransform extends EnumBase {
    /**
     * Inherit is the zero value and None is bit 1, so a value of 0 reads as Inherit, not None.
     * TransformObject | Model gives 6.
     */
    public static final byte Inherit = 0;
    public static final byte None = 1;
    public static final byte TransformObject = 2;
    public static final byte Model = 4;

    static {
        EnumBase.register(new FlagRegistrar());
    }

    private CadMaterialMapAutoTransform() {
    }

    private static final class FlagRegistrar extends EnumBase.EnumInfo {
        FlagRegistrar() {
            super(CadMaterialMapAutoTransform.class, Byte.class);
            addConstant("Inherit", 0L);
            addConstant("None", 1L);
            addConstant("TransformObject", 2L);
            addConstant("Model", 4L);
        }
    }
}
