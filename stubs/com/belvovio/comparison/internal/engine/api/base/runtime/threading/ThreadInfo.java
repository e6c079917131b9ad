// Stand-in for the word-processing engine's current thread (as .NET's Thread.CurrentThread), which
// gives the current culture: the JVM's default locale.
package com.belvovio.comparison.internal.engine.api.base.runtime.threading;

import java.util.Locale;

public final class ThreadInfo {
    private ThreadInfo() {
    }

    public static ThreadInfo currentThread() {
        return new ThreadInfo();
    }

    public Locale getCurrentCulture() {
        return Locale.getDefault();
    }
}
