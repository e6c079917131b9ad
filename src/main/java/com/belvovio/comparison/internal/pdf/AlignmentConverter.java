/*
 * Converts Justification values to and from the strings "left", "centered" and "right".
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class AlignmentConverter
{
    /**
     * The order of these names must match the case indices 0 to 2 in alignmentFromString.
     */
    private static final KeyIndex alignmentNames = new KeyIndex("left", "centered", "right");


    /**
     * Any constant other than Left, Center or Right throws UnsupportedOperationException, and a
     * null value fails at the switch.
     */
    public static String alignmentToString(Justification value)
    {
        switch (value)
        {
            case Left:
                return "left";
            case Center:
                return "centered";
            case Right:
                return "right";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    /**
     * Any index other than 0, 1 or 2 falls back to Left, so an unrecognized string parses as Left
     * instead of failing.
     */
    public static Justification alignmentFromString(String value)
    {
        switch (alignmentNames.indexOf(value))
        {
            case 0:
                return Justification.Left;
            case 1:
                return Justification.Center;
            case 2:
                return Justification.Right;
            default:
                return Justification.Left;
        }
    }
}
