/*
 * Holds replace settings as plain ints. The scope is taken from Scope and defaults to 0
 * (REPLACE_FIRST). The adjustment is a ReplaceAdjustment flag set and defaults to 4
 * (ShiftRestOfLine). Line spacing for new lines is fixed at 1.2, since the class has no setter for
 * it.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Flags;

public final class TextReplaceOptions extends TextOptions {
    private int replaceScope = 0;
    private int replaceAdjustmentAction = 4;
    private double adjustmentNewLineSpacing = 1.2D;

    public void setReplaceScope(int value) {
        replaceScope = value;
    }

    public int getReplaceAdjustmentAction() {
        return replaceAdjustmentAction;
    }

    public double getAdjustmentNewLineSpacing() {
        return adjustmentNewLineSpacing;
    }

    public TextReplaceOptions(int value) {
        replaceScope = value;
    }

    /**
     * Argument order differs from the one-argument constructor: here the first value is the
     * adjustment and the second is the scope.
     */
    public TextReplaceOptions(int value, int replaceScope1) {
        replaceAdjustmentAction = value;
        replaceScope = replaceScope1;
    }

    public TextReplaceOptions() {
    }

    /**
     * Flag values can be combined by OR. For example, 1 | 4 = 5 requests AdjustSpaceWidth together
     * with ShiftRestOfLine.
     */
    @Flags
    public static final class ReplaceAdjustment extends EnumBase {
        static {
            EnumBase.register(new FlagsEnumBuilder(ReplaceAdjustment.class, Integer.class) {
                {
                    addConstant("None", 0L);
                    addConstant("AdjustSpaceWidth", 1L);
                    addConstant("WholeWordsHyphenation", 2L);
                    addConstant("ShiftRestOfLine", 4L);
                }
            });
        }

        private ReplaceAdjustment() {
            super();
        }
    }

    public static final class Scope extends EnumBase {
        static {
            EnumBase.register(new EnumBase.EnumBuilder(Scope.class, Integer.class) {
                {
                    addConstant("REPLACE_FIRST", 0L);
                    addConstant("REPLACE_ALL", 1L);
                }
            });
        }

        private Scope() {
            super();
        }
    }
}
