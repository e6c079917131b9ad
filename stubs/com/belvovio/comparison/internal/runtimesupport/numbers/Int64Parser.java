// Stand-in for the engine runtime's .NET-style long parser (internal.runtimesupport.numbers.Int64Parser),
// which stands nowhere in the tree. Parses with invariant rules: surrounding white space and a
// leading sign are allowed, whatever the style and provider; other text throws MarkerB.
package com.belvovio.comparison.internal.runtimesupport.numbers;

import com.belvovio.comparison.internal.runtime.IFormatProvider;
import com.belvovio.comparison.internal.runtime.MarkerB;

public final class Int64Parser {

    private Int64Parser() {
    }

    public static long parseRadix(String text, int radix) {
        try {
            return Long.parseLong(text.strip(), radix);
        } catch (NumberFormatException e) {
            throw new MarkerB("Input string was not in a correct format.");
        }
    }

    public static long parseStyled(String text, int style, IFormatProvider provider) {
        return parseRadix(text, 10);
    }
}
