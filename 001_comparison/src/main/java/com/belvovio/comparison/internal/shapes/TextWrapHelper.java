/*
 * Converts a boolean wrap flag to a MathVal (true gives 1, false gives 2) and tests stored values.
 * isWrapSquare accepts only 1, isWrapSquareOrNone accepts 1 or 0, and both return false for null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.c.elements.MathVal;

class TextWrapHelper
{
    public static MathVal createWrapMode(boolean value) 
    {
        final MathVal mathVal = new MathVal();
        mathVal.setVal(value ? 1 : 2);
        return mathVal;
    }

    public static boolean isWrapSquare(MathVal wrapMode) 
    {
        return wrapMode != null && wrapMode.getVal() == 1;
    }

    public static boolean isWrapSquareOrNone(MathVal wrapMode) 
    {
        return wrapMode != null && (wrapMode.getVal() == 1 || wrapMode.getVal() == 0);
    }
}
