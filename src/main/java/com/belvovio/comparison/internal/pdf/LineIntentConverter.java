/*
 * Converts LineIntent values to and from the strings "LineArrow" and "LineDimension", with
 * Undefined standing for no name.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.helpers.KeyIndex;

class LineIntentConverter
{

    /**
     * The name order must match the case indices 0 and 1 in lineTypeFromString.
     */
    private static final KeyIndex lineTypeNames = new KeyIndex("LineArrow", "LineDimension");

    /**
     * Undefined maps to null rather than to a name; any constant outside the three handled ones
     * throws.
     */
    public static String lineTypeToString(LineIntent lineType)
    {
        switch (lineType)
        {
            case Undefined:
                return null;
            case LineArrow:
                return "LineArrow";
            case LineDimension:
                return "LineDimension";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static String lineTypeToName(LineIntent value)
    {
        return lineTypeToString(value);
    }

    /**
     * Any string not matched at index 0 or 1 yields Undefined instead of an exception.
     */
    public static LineIntent lineTypeFromString(String val)
    {
        switch (lineTypeNames.indexOf(val))
        {
            case 0:
                return LineIntent.LineArrow;
            case 1:
                return LineIntent.LineDimension;
            default:
                return LineIntent.Undefined;
        }
    }

}
