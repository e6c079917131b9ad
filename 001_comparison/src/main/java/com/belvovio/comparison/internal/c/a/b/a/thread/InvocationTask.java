/*
 * A Runnable that passes its state and flag to its ObjectTracker when run, then sets the flag, so
 * any later run passes true. With no invoker, run does nothing.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

class InvocationTask implements Runnable {

    private ObjectTracker invoker;
    private boolean flag;
    private Object state;
    private boolean cancelled;

    @Override
    public void run() {
        if (invoker != null) {
            invoker.invoke(state, flag);
            flag = true;
        }
    }

    void setFlag(boolean value) {
        flag = value;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
