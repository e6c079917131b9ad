/*
 * Converts StructureType values to their two string forms, a short tag used in the engine
 * dictionary and a lowercase name used in XFDF. It also parses either form back into the enum.
 * Parsing falls back to None, while the two writers throw for any value they do not list.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.l107if.lk;

public class BaseRecord
{
    private final static lk NAME_INDEX = new lk(
            "None", "none",
            "P", "paragraph");

    public static String toPdfTag(StructureType value)
    {
        switch (value)
        {
            case None:
                return "None";
            case Paragraph:
                return "P";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    public static String toXfdfName(StructureType value)
    {
        switch (value)
        {
            case None:
                return "none";
            case Paragraph:
                return "paragraph";
            default:
                throw new UnsupportedOperationException("Unknown enum element");
        }
    }

    /**
     * Results 0 and 1 give None and results 2 and 3 give Paragraph. Any other result, such as an
     * unrecognised string, also gives None, so parsing never throws.
     */
    public static StructureType parseStructureType(String value)
    {
        switch (NAME_INDEX.lI(value))
        {
            case 0:
            case 1:
                return StructureType.None;
            case 2:
            case 3:
                return StructureType.Paragraph;
            default:
                return StructureType.None;
        }
    }
}
