/*
 * Defines cell border line styles as fourteen consecutive int constants, from 0 for None to 13 for
 * SlantedDashDot, in a final class with a private constructor. The static block registers the same
 * name and number pairs through a SimpleEnum.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonCellBorderType extends Enum {

    /**
     * These values are plain numbers, not bits, so they cannot be combined: Thin | Medium = 1 | 2
     * = 3, which is Dashed.
     */
    public static final int None = 0;
    public static final int Thin = 1;
    public static final int Medium = 2;
    public static final int Dashed = 3;
    public static final int Dotted = 4;
    public static final int Thick = 5;
    public static final int Double = 6;
    public static final int Hair = 7;
    public static final int MediumDashed = 8;
    public static final int DashDot = 9;
    public static final int MediumDashDot = 10;
    public static final int DashDotDot = 11;
    public static final int MediumDashDotDot = 12;
    public static final int SlantedDashDot = 13;

    private ComparisonCellBorderType() {
    }

    static {
        // Each field above has one matching addConstant with the same name and number, so a new
        // style would take 14 in both places.
        register(new SimpleEnum(ComparisonCellBorderType.class, Integer.class) {

            {
                this.addConstant("None", 0L);
                this.addConstant("Thin", 1L);
                this.addConstant("Medium", 2L);
                this.addConstant("Dashed", 3L);
                this.addConstant("Dotted", 4L);
                this.addConstant("Thick", 5L);
                this.addConstant("Double", 6L);
                this.addConstant("Hair", 7L);
                this.addConstant("MediumDashed", 8L);
                this.addConstant("DashDot", 9L);
                this.addConstant("MediumDashDot", 10L);
                this.addConstant("DashDotDot", 11L);
                this.addConstant("MediumDashDotDot", 12L);
                this.addConstant("SlantedDashDot", 13L);
            }
        });
    }
}
