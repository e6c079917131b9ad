/*
 * Maps the aggregate mode names to byte codes and back by their position in one lookup table, e.g.
 * "sum" parses to 2 and format(2) gives "sum".
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class AggregateMode {

    private static final EnumLookup names = new EnumLookup(new String[]{"none", "base", "sum", "repl", "mult"});

    public static byte parse(String s)
    {
        return (byte)names.indexOf(s);
    }

    public static String format(byte v)
    {
        return names.nameAt(v);
    }
}
