/*
 * Defines text alignment choices as ten int constants, from 0 for Bottom to 9 for Top, and
 * registers them by name through a SimpleEnum in the static block.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.core.lib.runtime.System.Enum;
import com.belvovio.comparison.internal.core.shared.foundation.utils.common.Public;

@Deprecated
@Public
public final class ComparisonTextAlignmentType extends Enum {

    /**
     * The numbers follow the alphabetical order of the names, so inserting a new name into that
     * order would renumber every later constant. Appending it at 10 keeps the existing values.
     */
    public static final int Bottom = 0;
    public static final int Center = 1;
    public static final int CenterAcross = 2;
    public static final int Distributed = 3;
    public static final int Fill = 4;
    public static final int General = 5;
    public static final int Justify = 6;
    public static final int Left = 7;
    public static final int Right = 8;
    public static final int Top = 9;

    private ComparisonTextAlignmentType() {
    }

    static {
        // Each pair here matches a field above by name and number.
        register(new SimpleEnum(ComparisonTextAlignmentType.class, Integer.class) {

            {
                this.addConstant("Bottom", 0L);
                this.addConstant("Center", 1L);
                this.addConstant("CenterAcross", 2L);
                this.addConstant("Distributed", 3L);
                this.addConstant("Fill", 4L);
                this.addConstant("General", 5L);
                this.addConstant("Justify", 6L);
                this.addConstant("Left", 7L);
                this.addConstant("Right", 8L);
                this.addConstant("Top", 9L);
            }
        });
    }
}
