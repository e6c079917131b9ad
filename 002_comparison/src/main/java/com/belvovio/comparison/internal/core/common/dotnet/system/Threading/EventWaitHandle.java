/*
 * An event built on WaitHandle's isReady flag. set raises the flag, wakes every thread waiting on
 * syncObj and counts down the latch, while reset only lowers the flag.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

public class EventWaitHandle extends WaitHandle {

    public EventWaitHandle(boolean initialState, int mode) {
        isReady = initialState;
        eventResetMode = mode;
    }


    public boolean reset() {
        synchronized (syncObj) {
            isReady = false;
        }
        return true;
    }

    public boolean set() {
        synchronized (syncObj) {
            isReady = true;
            syncObj.notifyAll();
            getCountDownLatch().countDown();
        }

        return true;
    }
}
