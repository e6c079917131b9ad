/*
 * Defines the text justification codes as plain int constants and registers the same names and
 * values with EnumBase in a static block, so the fields and the registered table must be edited
 * together.
 */
package com.belvovio.comparison.internal.bundled.imaging.cad.fileformats.dgn;

import com.belvovio.comparison.internal.bundled.imaging.cad.system.EnumBase;

/**
 * Justification of a text element.
 */
public final class DgnJustificationType extends EnumBase {
    /**
     * The fifteen values run 0 to 14 in five horizontal groups of three, each ordered top, center,
     * bottom, so a value is group index times three plus row; for example RightMarginCenter is
     * 3*3+1 = 10.
     */
    public static final int LeftTop = 0;

    public static final int LeftCenter = 1;

    public static final int LeftBottom = 2;

    public static final int LeftMarginTop = 3;

    public static final int LeftMarginCenter = 4;

    public static final int LeftMarginBottom = 5;

    public static final int CenterTop = 6;

    public static final int CenterCenter = 7;

    public static final int CenterBottom = 8;

    public static final int RightMarginTop = 9;

    public static final int RightMarginCenter = 10;

    public static final int RightMarginBottom = 11;

    public static final int RightTop = 12;

    public static final int RightCenter = 13;

    public static final int RightBottom = 14;

    /**
     * Private so the class serves only as a holder for the constants.
     */
    private DgnJustificationType() {
    }

    static {
        // The anonymous EnumTypeInfo fills itself in its instance initializer; each name here must
        // match a field above and its long value must equal that field's int.
        EnumBase.register(new EnumBase.EnumTypeInfo(DgnJustificationType.class, Integer.class) {
            {
                addConstant("LeftTop", 0L);
                addConstant("LeftCenter", 1L);
                addConstant("LeftBottom", 2L);
                addConstant("LeftMarginTop", 3L);
                addConstant("LeftMarginCenter", 4L);
                addConstant("LeftMarginBottom", 5L);
                addConstant("CenterTop", 6L);
                addConstant("CenterCenter", 7L);
                addConstant("CenterBottom", 8L);
                addConstant("RightMarginTop", 9L);
                addConstant("RightMarginCenter", 10L);
                addConstant("RightMarginBottom", 11L);
                addConstant("RightTop", 12L);
                addConstant("RightCenter", 13L);
                addConstant("RightBottom", 14L);
            }
        });
    }
}
