/*
 * Defines line style codes 0 to 7 as int constants and registers each name and value with EnumBase
 * when the class is first loaded.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.system.EnumBase;

/**
 * Types of line style
 */
public final class DgnLineStyle extends EnumBase {
    public static final int Solid = 0;

    public static final int Dotted = 1;

    public static final int MediumDashed = 2;

    public static final int LongDashed = 3;

    public static final int DotDashed = 4;

    public static final int ShortDashed = 5;

    public static final int DashDoubleDot = 6;

    public static final int LongDashShortDash = 7;

    /**
     * No instances are made; callers use the int constants directly.
     */
    private DgnLineStyle() {
    }

    static {
        // Names and long values here repeat the fields above one for one, so adding a style means
        // adding both a field and a line here.
        EnumBase.register(new EnumBase.EnumTypeInfo(DgnLineStyle.class, Integer.class) {
            {
                addConstant("Solid", 0L);
                addConstant("Dotted", 1L);
                addConstant("MediumDashed", 2L);
                addConstant("LongDashed", 3L);
                addConstant("DotDashed", 4L);
                addConstant("ShortDashed", 5L);
                addConstant("DashDoubleDot", 6L);
                addConstant("LongDashShortDash", 7L);
            }
        });
    }
}
