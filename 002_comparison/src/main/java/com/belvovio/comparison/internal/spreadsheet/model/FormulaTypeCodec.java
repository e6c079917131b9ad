/*
 * Converts formula-type text, "discrete", "lin" or "fmla", to a byte code and back through one
 * shared lookup table built over those three names.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class FormulaTypeCodec
{
    private static final EnumLookup formulaTypeNames = new EnumLookup(new String[] { "discrete", "lin", "fmla" });

    public static byte parse(String value)
    {
        return (byte) formulaTypeNames.getValue(value);
    }

    public static String format(byte code)
    {
        return formulaTypeNames.getName(code);
    }
}
