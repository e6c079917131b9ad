/*
 * Gives the cell merging options as plain int constants and, when the class is initialized,
 * registers each name with its value in the shared Enum registry. The class only holds these
 * constants and cannot be instantiated.
 */
package com.belvovio.comparison.words.contracts.enums;

import com.belvovio.comparison.internal.c.a.m.System.Enum;
import com.belvovio.comparison.internal.c.g.f.utils.common.Public;

/**
 * Specifies the cell merging options when generating a Word changes document
 */
@Deprecated
@Public
public final class ComparisonCellMerge extends Enum
{
    /**
     * Word like changes document
     */
    public static final int None = 0;

    /**
     * OpenCellMarkup
     */
    public static final int First = 1;

    /**
     * CloseCellMarkup
     */
    public static final int Previous = 2;

    static
    {
        // The value type is Integer because the constants are ints; the anonymous subclass's
        // initializer block adds the pairs.
        Enum.register(new SimpleEnum(ComparisonCellMerge.class, Integer.class)
        {
            {
                addConstant("None", ComparisonCellMerge.None);
                addConstant("First", ComparisonCellMerge.First);
                addConstant("Previous", ComparisonCellMerge.Previous);
            }
        });
    }

    /**
     * Private, so no instance can be created.
     */
    private ComparisonCellMerge()
    {
    }
}
