/*
 * Reads the text of a shape element and attaches a parsed pattern to it. read takes the string
 * from offset onward and lets detectSeparator update the shared separator guess. It then passes
 * that guess into LazyParserHolder.tryCreate and keeps whatever value tryCreate leaves behind.
 * State carries across calls, so one reader should be used for the elements of one source.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.core.engine.layout.runtime.lang.EmptyValues;

final class ShapeReader {
    /**
     * The starting guess is semicolons, used until some text shows unequal counts.
     */
    private boolean semicolonSeparated = true;
    private boolean separatorDetected;

    public final void read(Element2 element, ByteSlice data, int offset) {
        try {
            String rawText = BinaryValueConverter.readRemainingString(data.copy(), offset);
            this.detectSeparator(rawText);
            // The one-element array lets tryCreate change the flag as if it were an out parameter.
            boolean[] commaHint = new boolean[]{this.semicolonSeparated};
            LazyParserHolder pattern = LazyParserHolder.tryCreate(element, rawText, commaHint);
            // Once detection has locked in, detectSeparator no longer overwrites this value, so
            // what tryCreate writes here persists.
            this.semicolonSeparated = commaHint[0];
            element.setPattern(pattern);
        } catch (UnknownTagException ignored) {
            // An unknown tag leaves the element with no pattern rather than keeping an earlier
            // one.
            element.setPattern(null);
        }

    }

    // Decides once, from the first text with unequal counts, whether ';' or ',' separates the items.
    private void detectSeparator(String text) {
        if (!this.separatorDetected && !EmptyValues.isNullOrEmpty(text)) {
            int commaCount = 0;
            int semicolonCount = 0;

            for(int i = 0; i < text.length(); ++i) {
                switch (text.charAt(i)) {
                    case ',':
                        ++commaCount;
                        break;
                    case ';':
                        ++semicolonCount;
                }
            }

            // A tie, such as one comma and one semicolon, leaves detection open for the next text.
            if (commaCount == semicolonCount) {
                return;
            }

            this.separatorDetected = true;
            // For example, "a;b;c,d" has 1 comma and 3 semicolons, which sets the semicolon flag
            // and stops any further detection.
            this.semicolonSeparated = semicolonCount > commaCount;
        }

    }
}
