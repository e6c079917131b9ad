// Stand-in for the engine runtime's current thread (as .NET's Thread.CurrentThread), which gives
// the current culture: the JVM's default locale.
package com.belvovio.comparison.internal.runtime.threading;

import java.util.Locale;

public final class ThreadContext {
    private ThreadContext() {
    }

    public static ThreadContext current() {
        return new ThreadContext();
    }

    public Locale getCulture() {
        return Locale.getDefault();
    }
}
