// Stand-in for the engine runtime's thread context (internal.compat.platform.base.system.threading.ThreadContext),
// which stands nowhere in the tree: the current thread's culture, as the managed thread
// internal.c.a.b.a.thread.t gives it.
package com.belvovio.comparison.internal.compat.platform.base.system.threading;

import com.belvovio.comparison.internal.c.a.b.a.f.Culture;
import com.belvovio.comparison.internal.c.a.b.a.thread.t;

public final class ThreadContext {

    private static final ThreadContext CURRENT = new ThreadContext();

    private ThreadContext() {
    }

    public static ThreadContext current() {
        return CURRENT;
    }

    public Culture getCurrentCulture() {
        return t.kaF().jXC();
    }
}
