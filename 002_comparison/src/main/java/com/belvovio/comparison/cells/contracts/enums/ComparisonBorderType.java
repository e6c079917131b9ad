/*
 * Defines border positions as int constants, each a distinct power of two from 1 to 128. They are
 * registered through a FlaggedEnum, unlike the SimpleEnum of the other enum types here.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonBorderType extends Enum {

    /**
     * Each value takes one bit, so a set of borders is a bitwise OR: LeftBorder | TopBorder = 1 |
     * 4 = 5, and (5 & TopBorder) != 0 finds TopBorder in it.
     */
    public static final int LeftBorder = 1;
    public static final int RightBorder = 2;
    public static final int TopBorder = 4;
    public static final int BottomBorder = 8;
    public static final int DiagonalDown = 16;
    public static final int DiagonalUp = 32;
    public static final int Vertical = 64;
    public static final int Horizontal = 128;

    private ComparisonBorderType() {
    }

    static {
        // A new position must take the next free bit, 256, or it would overlap existing flags.
        register(new FlaggedEnum(ComparisonBorderType.class, Integer.class) {

            {
                this.addConstant("LeftBorder", 1L);
                this.addConstant("RightBorder", 2L);
                this.addConstant("TopBorder", 4L);
                this.addConstant("BottomBorder", 8L);
                this.addConstant("DiagonalDown", 16L);
                this.addConstant("DiagonalUp", 32L);
                this.addConstant("Vertical", 64L);
                this.addConstant("Horizontal", 128L);
            }
        });
    }
}
