/*
 * Node holding the completed, faulted and stopped flags that pipes poll, with wake interrupting
 * the node's blocked subscribed threads through drainNodes. The flags are volatile so producer and
 * consumer threads see changes without locking.
 */
package com.belvovio.comparison.internal.pipeline2;

class FlagNode<T> extends NodeBase<T> implements FlagHolder<T>
{
    private volatile boolean completed;
    private volatile boolean faulted;
    private volatile boolean stopped;

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public boolean isFaulted() {
        return faulted;
    }

    @Override
    public void setFaulted(boolean value) {
        faulted = value;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void setStopped(boolean value) {
        stopped = value;
    }

    @Override
    public final void wake() {
        drainNodes();
    }
}
