/*
 * Rewrites regex text one code point at a time, tracking whether the previous character was an
 * unconsumed backslash. Plain characters are copied, and an escaped backslash stays a doubled
 * backslash. An escaped w becomes a Unicode class of letters, marks, digits, letter numbers,
 * connector punctuation and enclosed-alphanumeric symbols. Any other escape is copied with its
 * backslash, and a trailing lone backslash is kept.
 */
package com.belvovio.comparison.internal.c.a.b.a.regex.escape;

public class Escaper {

    /**
     * Escape chars
     */
    public static final String escape(String regexSyntax) {
        // capacity
        int cap = regexSyntax.length();
        // Reserves 100 extra chars per backslash, since an escaped w expands into a long class.
        for (int i = 0; i < regexSyntax.length(); ++i) {
            if (regexSyntax.charAt(i) == '\\')
                cap += 100;
        }

        StringBuffer b = new StringBuffer(cap);

        boolean escapeのリストアップ = false;

        for (int i = 0; i < regexSyntax.length(); ++i) {
            int c = regexSyntax.codePointAt(i);

            // A code point above 0xffff occupies two chars, so the index also skips its low
            // surrogate.
            if (regexSyntax.codePointAt(i) > 0xffff) {
                ++i;
            }

            if (escapeのリストアップ == false) {
                if (c == '\\') {
                    escapeのリストアップ = true;
                }
                else
                    b.append(Character.toChars(c));
            }
            else // previous char was a backslash
            {
                if (c == '\\') {
                    escapeのリストアップ = false;
                    // Example: the two-char input of two backslashes comes out as the same two
                    // backslashes, and the flag is cleared for the next character.
                    b.append("\\\\");
                    continue;
                }
                else {
                    switch (c) {
                        case 'w': {
                            b.append("[\\pL\\pM\\p{Nd}\\p{Nl}\\p{Pc}[\\p{InEnclosedAlphanumerics}&&\\p{So}]]");
                            break;
                        }
                        default: {
                            b.append('\\');
                            b.append(Character.toChars(c));
                            break;
                        }
                    }
                    escapeのリストアップ = false;
                }
            }
        }

        if (escapeのリストアップ == true)
            b.append('\\');

        return b.toString();
    }
}
