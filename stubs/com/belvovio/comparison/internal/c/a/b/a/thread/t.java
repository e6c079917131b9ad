// Stand-in for the engine runtime's .NET-style managed thread (internal.c.a.b.a.thread.t), which stands
// nowhere in the tree: kaF() is the current thread, jXC() its current culture, which follows the JVM's
// default locale.
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.c.a.b.a.f.Culture;

import java.util.Locale;

public final class t {

    private static final t CURRENT = new t();

    private t() {
    }

    public static t kaF() {
        return CURRENT;
    }

    public Culture jXC() {
        return Culture.n(Locale.getDefault());
    }
}
