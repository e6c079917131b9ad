/*
 * Maps the show mode names none and always to byte codes 0 and 1 by their position in the lookup
 * table, and formats a code back into its name.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class ShowMode {

    private static final EnumLookup names = new EnumLookup(new String[]{"none", "always"});

    public static byte parse(String s)
    {
        return (byte)names.indexOf(s);
    }

    public static String format(byte v)
    {
        return names.nameAt(v);
    }
}
