/*
 * Holds a timeout that starts at -1 and a wait handle that starts null. This class does not read
 * either one.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.Int64Value;

public final class WaitState {

    private Int64Value timeout;
    private WaitHandle waitHandle = null;

    public WaitState() {
        timeout = new Int64Value(-1L);
    }
}
