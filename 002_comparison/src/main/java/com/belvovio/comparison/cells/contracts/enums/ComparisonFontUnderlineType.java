/*
 * Defines font underline styles as twenty consecutive int constants, from 0 for None to 19 for
 * Words, in a final class with a private constructor. The static block registers each name with
 * its number through a SimpleEnum, so the int fields and the registered pairs cover the same set.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonFontUnderlineType extends Enum {

    /**
     * The values have no gaps, so a number v names a constant only when 0 <= v <= 19. None is 0,
     * so an int left at Java's default value equals None.
     */
    public static final int None = 0;
    public static final int Single = 1;
    public static final int Double = 2;
    public static final int Accounting = 3;
    public static final int DoubleAccounting = 4;
    public static final int Dash = 5;
    public static final int DashDotDotHeavy = 6;
    public static final int DashDotHeavy = 7;
    public static final int DashedHeavy = 8;
    public static final int DashLong = 9;
    public static final int DashLongHeavy = 10;
    public static final int DotDash = 11;
    public static final int DotDotDash = 12;
    public static final int Dotted = 13;
    public static final int DottedHeavy = 14;
    public static final int Heavy = 15;
    public static final int Wave = 16;
    public static final int WavyDouble = 17;
    public static final int WavyHeavy = 18;
    public static final int Words = 19;

    private ComparisonFontUnderlineType() {
    }

    static {
        // These names and numbers repeat the fields one for one. Editing a field without its
        // addConstant line leaves the two out of step: renumbering the Dotted field to 20 would
        // leave 13 registered under that name.
        register(new SimpleEnum(ComparisonFontUnderlineType.class, Integer.class) {

            {
                this.addConstant("None", 0L);
                this.addConstant("Single", 1L);
                this.addConstant("Double", 2L);
                this.addConstant("Accounting", 3L);
                this.addConstant("DoubleAccounting", 4L);
                this.addConstant("Dash", 5L);
                this.addConstant("DashDotDotHeavy", 6L);
                this.addConstant("DashDotHeavy", 7L);
                this.addConstant("DashedHeavy", 8L);
                this.addConstant("DashLong", 9L);
                this.addConstant("DashLongHeavy", 10L);
                this.addConstant("DotDash", 11L);
                this.addConstant("DotDotDash", 12L);
                this.addConstant("Dotted", 13L);
                this.addConstant("DottedHeavy", 14L);
                this.addConstant("Heavy", 15L);
                this.addConstant("Wave", 16L);
                this.addConstant("WavyDouble", 17L);
                this.addConstant("WavyHeavy", 18L);
                this.addConstant("Words", 19L);
            }
        });
    }
}
