package com.belvovio.comparison.internal.c.a.cd.system.Threading;

/**
 * Infinite is -1; Timer and WaitHandle treat it as waiting without limit.
 */
public final class Timeout {
    /**
     * The timeout is infinite.
     */
    public static int Infinite = -1;

    private Timeout() {
    }

}
