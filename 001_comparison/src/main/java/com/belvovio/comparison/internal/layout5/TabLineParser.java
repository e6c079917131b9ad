package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.runtime.text.FieldBuilder;

/**
 * Splits tab-delimited lines into fields. Fields may be enclosed in double
 * quotes.
 */
class TabLineParser {

    private static final String replaceTarget = StringDecoder.decode(new byte[] { -41, 38 });
    private static final String replaceValue = StringDecoder.decode(new byte[] { -41 });

    /**
     * Checks whether the number of quotes before the given position is odd.
     *
     * @param line the currently processed line
     * @param index the current index on the line
     * @return <code>true</code> when the odd number of quotes were
     *         found; <code>false</code> otherwise or when index is
     *         <code>0</code>
     */
    private static boolean hasOddQuotesBefore(String line, int index) {
        int count = 0;
        for (int i = index - 1; i > 0 && line.charAt(i) == '"';) {
            count++;
            i--;
        }

        return count % 2 == 1;
    }

    /**
     * Checks whether the number of quotes after the given position is odd.
     *
     * @param line the currently processed line
     * @param index the current index on the line
     * @return <code>true</code> when the odd number of quotes were
     *         found; <code>false</code> otherwise or when index is out
     *         of the last index of the source
     */
    private static boolean hasOddQuotesAfter(String line, int index) {
        int count = 1;
        for (int i = index + 1; i < line.length() && line.charAt(i) == '"';) {
            count++;
            i++;
        }

        return count % 2 == 1;
    }

    /**
     * Returns the text of the current field.
     *
     * @param buffer the buffer holding the current field
     * @param withinQuotes specifies whether the currently processed word
     *        contains quotes
     * @return the built field text
     */
    private static String flushField(FieldBuilder buffer, boolean withinQuotes) {
        if (withinQuotes) {
            buffer.replaceAll(replaceTarget, replaceValue);
        }
        return buffer.toString();
    }

    /**
     * Splits the given line into tab separated parts.
     *
     * @param line the line to split
     * @return the resultant instance of the collection
     */
    public static ItemCollection<String> splitTabLine(String line) {
        ItemCollection<String> result = new ItemCollection<String>();
        FieldBuilder sb = new FieldBuilder();
        boolean containsQuote = false;
        boolean currentQuoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);

            // closing quote handling
            if ((c == '\t') && containsQuote && hasOddQuotesBefore(line, i)) {
                containsQuote = false;
                sb.deleteRange(sb.length() - 1, 1);
            }

            if ((c == '\t') && !containsQuote) {
                // flush
                result.addItem(flushField(sb, currentQuoted));
                sb.setLength(0);
                currentQuoted = false;
                continue;
            }

            // opening quote handling
            if (c == '\"') {
                if ((sb.length() == 0) && !containsQuote && (containsQuote = hasOddQuotesAfter(line, i))) {
                    continue;
                }
                currentQuoted = true;
            }

            // add current symbol
            sb.append(c);
        }
        if ((sb.length() != 0) || (line.length() > 0 && line.charAt(line.length() - 1) == '\t')) {
            // a trailing tab ends with an empty field
            result.addItem(flushField(sb, currentQuoted));
        }
        return result;
    }
}
