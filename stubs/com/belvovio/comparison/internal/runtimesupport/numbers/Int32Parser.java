// Stand-in for the engine runtime's .NET-style integer parser (internal.runtimesupport.numbers.Int32Parser),
// which stands nowhere in the tree. Parses with invariant rules: surrounding white space and a
// leading sign are allowed, whatever the style and provider.
package com.belvovio.comparison.internal.runtimesupport.numbers;

import com.belvovio.comparison.internal.runtime.IFormatProvider;

public final class Int32Parser {

    private Int32Parser() {
    }

    public static int parseRadix(String text, int radix) {
        return Integer.parseInt(text.strip(), radix);
    }

    public static int parse(String text, IFormatProvider provider) {
        return Integer.parseInt(text.strip());
    }

    public static int parseStyled(String text, int style, IFormatProvider provider) {
        return Integer.parseInt(text.strip());
    }
}
