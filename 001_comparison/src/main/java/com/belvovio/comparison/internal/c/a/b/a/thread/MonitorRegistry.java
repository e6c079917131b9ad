/*
 * Keeps a static table of monitor entries keyed by object. A SignalWaitHandle's set marks it
 * ready, wakes one waiter and counts down its latch, all under its lock, and always returns true.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import java.util.Hashtable;

public class MonitorRegistry {

    private static final Hashtable<Object, MonitorEntry> monitors = new Hashtable<Object, MonitorEntry>(20);

    private static class MonitorEntry {

        private class SignalWaitHandle extends EventWaitHandle
        {
            @Override
            public boolean set()
            {
                synchronized (lock)
                {
                    isReady = true;
                    lock.notify();
                    getCountDownLatch().countDown();
                }

                return true;
            }
        }

    }
}
