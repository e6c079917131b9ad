/*
 * Holds the Markdown markers and patterns for diff output. These are bold and strike markers in
 * both nesting orders, the characters taken from PdfString.SPECIAL_CHARS, and patterns for blank
 * lines and line breaks.
 */
package com.belvovio.comparison.internal.c.a.pd.diff.formatters;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.ArrayUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.comparison.internal.c.a.pd.internal.util.RegexUtils;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TimedRegex;

public class MarkdownFormatter implements DiffFormatter, StyleSource {
    private final String boldOpen = "**";
    private final String boldClose = "**";
    private final String boldStrikeOpen = "**~~";
    private final String strikeBoldOpen = "~~**";
    private final ItemList<Character> specialChars = new ItemList<Character>(ArrayUtils.toList(ArrayUtils.toArray(PdfString.SPECIAL_CHARS)));

    private final TimedRegex emptyLinePattern = RegexUtils.recompile("^[\\r\\n]+$", 0);

    /**
     * CRLF is tried first, so "\r\n" counts as one break rather than a break plus a stray carriage
     * return.
     */
    private final TimedRegex lineBreakPattern = RegexUtils.recompile("\\r\\n|\\n", 0);
}
