/*
 * Defines the three text strike-out choices as int constants (Single 0, Double 1 and None 2) and
 * registers each by name with Integer values in a static block. The private constructor keeps the
 * class from being instantiated.
 */
package com.belvovio.comparison.cells.contracts.enums;

import com.belvovio.comparison.internal.c.a.ms.a.y;
import com.belvovio.comparison.internal.utils.common.Public;

/**
 * Represents the strike-out type of text.
 */
@Public
public final class ComparisonTextStrikeType extends y {
    /**
     * Single.
     */
    public static final int Single = 0;
    /**
     * Double.
     */
    public static final int Double = 1;
    /**
     * None.
     */
    public static final int None = 2;

    private ComparisonTextStrikeType() {
    }

    static {
        register(new e(ComparisonTextStrikeType.class, Integer.class) {
            {
                addConstant("Single", Single);
                addConstant("Double", Double);
                addConstant("None", None);
            }
        });
    }
}
