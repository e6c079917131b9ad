/*
 * Declares short bit flags for line-type shape options and registers their names and values with
 * EnumBase when the class initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.c.a.cd.framework.core.FlagType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@FlagType
public final class CadLineTypeShapeFlag extends EnumBase {
    public static final short None = 0;
    public static final short RotationIsAbsolute = 1;
    public static final short IsText = 2;
    public static final short IsShape = 4;
    /**
     * Each value is a distinct power of two, so values combine with OR: IsText |
     * RotationIsAbsolute gives 3. None (0) means no bit is set.
     */
    public static final short RotationIsUpright = 8;

    static {
        EnumBase.register(new FlagRegistrar());
    }

    /**
     * The private constructor keeps this a holder of constants only.
     */
    private CadLineTypeShapeFlag() {
    }

    private static final class FlagRegistrar extends EnumBase.EnumInfo {
        FlagRegistrar() {
            super(CadLineTypeShapeFlag.class, Short.class);
            addConstant("None", 0L);
            addConstant("RotationIsAbsolute", 1L);
            addConstant("IsText", 2L);
            addConstant("IsShape", 4L);
            addConstant("RotationIsUpright", 8L);
        }
    }
}
