/*
 * Holds paragraph layout settings with fixed defaults: first-match replacement, a tab size of 8,
 * line spacing of 1.2, zero indents, no hyphenation, and a null font and fit mode, since those
 * last fields have no initializer or setter in this class. Each of the three constructors
 * overrides at most one setting, the replace mode or the tab size, and keeps every other default.
 * The nested LineBreakFlags type registers named bit values with EnumBase and offers a mask test
 * over plain ints.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.pdf.internal.ms.System.EnumBase;

public final class ParagraphFormat extends StyleBase
{
    public enum ReplaceMode
    {
        REPLACE_FIRST(0),
        REPLACE_ALL(1);

        /**
         * Target numeric value.
         */
        private final int value;

        /**
         * Initializes a new instance of the <see cref="ReplaceMode"/> enum.
         */
        ReplaceMode(int value)
        {
            this.value = value;
        }

    }

    /**
     * Defines how content fits the area.
     */
    public enum FitMode
    {
        /**
         * None
         */
        None(0),

        /**
         * ShrinkToFit
         */
        ShrinkToFit(1),

        /**
         * ScaleToFill
         */
        ScaleToFill(2);

        /**
         * Target numeric value.
         */
        private final int value;

        /**
         * Initializes a new instance of the <see cref="FitMode"/> enum.
         */
        FitMode(int value)
        {
            this.value = value;
        }

    }
    private ReplaceMode replaceMode = ReplaceMode.REPLACE_FIRST;

    /**
     * Sets the mode used for replacing the first or every match.
     */
    public void setReplaceMode(ReplaceMode value)
    {
        replaceMode = value;
    }

    private int tabSize = 8;

    /**
     * Gets or sets the size of the tab.
     */
    public int getTabSize()
    {
        return tabSize;
    }

    public void setTabSize(int value)
    {
        tabSize = value;
    }

    private double lineSpacing = 1.2;

    public double getLineSpacing()
    {
        return lineSpacing;
    }

    private double leftIndent;

    public final double getLeftIndent()
    {
        return leftIndent;
    }
    private double rightIndent;

    public final double getRightIndent()
    {
        return rightIndent;
    }
    private boolean hyphenated;

    public final boolean getHyphenated()
    {
        return hyphenated;
    }
    private DoubleRectangle font;

    public final DoubleRectangle getFont()
    {
        return font;
    }
    private FitMode fitMode;

    public final FitMode getFitMode()
    {
        return fitMode;
    }


    public static final class LineBreakFlags extends EnumBase
    {
        static
        {
            // Registers each flag name with its numeric value; 1, 2 and 8 are distinct bits, so
            // they can be OR-combined into one int, and None is 0.
            register(new ValueInfo(LineBreakFlags.class, Integer.class)
            {
                {
                    addValue("None", 0L);
                    addValue("AdjustSpaceWidth", 1L);
                    addValue("WholeWordsHyphenation", 2L);
                    addValue("ShiftRestOfLine", 8L);
                }
            });
        }

        private LineBreakFlags()
        {
        }

        public static boolean hasFlag(int value, int mask)
        {
            // True only when every bit of mask is set in value. For value 10 (2 | 8), mask 8 gives
            // true and mask 3 gives false; a mask of 0 always gives true.
            return (value & mask) == mask;
        }
    }


    public ParagraphFormat(ReplaceMode replaceMode)
    {
        this.replaceMode = replaceMode;
    }

    public ParagraphFormat(int tabSize)
    {
        this.tabSize = tabSize;
    }

    public ParagraphFormat(){}
}
