// Stand-in for the engine runtime's .NET-style regular expression helpers under the name the
// product code uses (internal.c.a.b.a.l.a.i), which stand nowhere in the tree; java.util.regex.
package com.belvovio.comparison.internal.c.a.b.a.l.a;

import java.util.regex.Pattern;

public final class i {

    private i() {
    }

    /** Whether the pattern matches anywhere in the input. */
    public static boolean cO(String input, String pattern) {
        return Pattern.compile(pattern).matcher(input).find();
    }
}
