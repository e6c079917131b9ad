// Stand-in for the engine runtime's exception helper (internal.a.a.a.c.d.f), which stands nowhere
// in the tree. p(Throwable) renders a throwable with its stack trace as text.
package com.belvovio.comparison.internal.a.a.a.c.d;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class f {

    private f() {
    }

    public static String p(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
