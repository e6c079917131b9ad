/*
 * A MemberBase step that ties completion to the connection's waiting state and can pause after
 * completion. processResponse clears the waiting flag, and isImmediate reports true once that flag
 * is clear. awaitCompletion waits through the base class, optionally pauses for the stored delay,
 * and then returns the result.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.AsyncResult;

class TimedTask extends MemberBase {
    private final int delayMillis;

    public TimedTask(Connection2 source, int delayMillis) {
        super(StringDecoder.decode(new byte[]{}), source);
        this.delayMillis = delayMillis;
    }

    @Override
    public void processResponse() {
        super.processResponse();
        // Cleared only after the base processing finishes, so isImmediate turns true only once the
        // response has been handled.
        this.getConnection().setWaiting(false);
    }

    @Override
    public boolean isImmediate() {
        return !this.getConnection().isWaiting();
    }

    @Override
    public Object awaitCompletion(AsyncResult ar) {
        super.awaitCompletion(ar);
        // A zero or negative delay skips the pause, so the result is returned right after the base
        // wait.
        if (this.delayMillis > 0) {
            ThreadPause.await(this.delayMillis);
        }

        return this.getResult();
    }
}
