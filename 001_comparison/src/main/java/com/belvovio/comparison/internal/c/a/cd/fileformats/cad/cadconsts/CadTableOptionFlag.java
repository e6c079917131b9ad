/*
 * Declares short bit flags for table options and registers them with EnumBase when the class
 * initializes.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts;

import com.belvovio.comparison.internal.c.a.cd.framework.core.FlagType;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

@FlagType
public final class CadTableOptionFlag extends EnumBase {
    public static final short AllowManualHeights = 16;
    public static final short AllowManualPositions = 8;
    public static final short EnableBreaks = 1;
    public static final short RepeatBottomLabels = 4;
    /**
     * No None constant exists, so 0 has no registered name. EnableBreaks | RepeatTopLabels gives
     * 3, and all five bits together give 31.
     */
    public static final short RepeatTopLabels = 2;

    static {
        EnumBase.register(new FlagRegistrar());
    }

    private CadTableOptionFlag() {
    }

    private static final class FlagRegistrar extends EnumBase.EnumInfo {
        FlagRegistrar() {
            super(CadTableOptionFlag.class, Short.class);
            // Constants are registered in ascending value order, although the fields above are
            // listed by name.
            addConstant("EnableBreaks", 1L);
            addConstant("RepeatTopLabels", 2L);
            addConstant("RepeatBottomLabels", 4L);
            addConstant("AllowManualPositions", 8L);
            addConstant("AllowManualHeights", 16L);
        }
    }
}
