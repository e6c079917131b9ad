/*
 * Picks a FormatHandler by the integer parsed from the trimmed args[0] and hands it the whole args
 * array, including that index, to produce the formatted string.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.IntegerParser;

class FormatDispatcher
{
    FormatHandlerTable handlers;

    FormatDispatcher()
    {
        handlers = new FormatHandlerTable();
    }

    public String format(String[] args)
    {
        int indexToUse = IntegerParser.parse(args[0].trim());
        FormatHandler formatter = handlers.get(indexToUse);

        return formatter.format(args);
    }
}
