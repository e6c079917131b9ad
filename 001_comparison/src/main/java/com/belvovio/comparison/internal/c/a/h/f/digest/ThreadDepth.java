/*
 * Keeps a nesting depth per thread, starting at zero in each thread, plus a maxDepth and an
 * enabled flag shared by all threads. The static initializer calls clear() once, which sets
 * maxDepth to 48 and enabled to true and zeroes only the calling thread's depth. getDepth and
 * setDepth read and write the current thread's value only.
 */
package com.belvovio.comparison.internal.c.a.h.f.digest;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ThreadSafe;
import com.belvovio.comparison.internal.c.a.h.f.delegates.Exposed;
import com.belvovio.comparison.internal.c.a.h.f.delegates.Shared;
import com.belvovio.comparison.internal.c.a.h.f.delegates.StateMember;
import com.belvovio.comparison.internal.c.a.h.f.delegates.StaticApi;
import com.belvovio.comparison.internal.c.a.h.f.delegates.Translated;
import com.belvovio.comparison.internal.c.a.h.f.dl.ThreadScoped;

/**
 * Holds the per-thread depth counter.
 */
@ThreadScoped
@StaticApi
@Translated
public class ThreadDepth {
    
    @ThreadSafe
    @Shared
    @StateMember
    @Translated
    private static final ThreadLocal<Integer> depthHolder = new ThreadLocal<Integer>() {
        // initialValue delegates here, so a thread that never called setDepth reads 0 instead of
        // null, and the unboxing in getDepth cannot fail.
        protected Integer initialDepth() { return 0; }
        @Override
        protected Integer initialValue() { return initialDepth(); }
    };

    @Shared
    @StateMember
    @Translated
    private static int maxDepth;
    @Shared
    @StateMember
    @Translated
    private static boolean enabled;

    static {
        clear();
    }

    @StaticApi
    @StateMember
    @Translated
    static void clear() {
        maxDepth = 48;
        enabled = true;
        // Only the calling thread's depth is reset; other threads keep their values.
        depthHolder.set(0);
    }

    /** Gets the current thread's depth */
    @Exposed
    @StaticApi
    @StateMember
    @Translated
    public static int getDepth() {
        return depthHolder.get();
    }

    /** Sets the current thread's depth */
    @Exposed
    @StaticApi
    @StateMember
    @Translated
    public static void setDepth(int value) {
        // No range check: any int, including a negative one, is stored as given.
        depthHolder.set(value);
    }
}
