package com.belvovio.comparison.internal.pipeline2;

/**
 * Same flags and wake as FlagNode, but also a WakeableNode, so one instance can serve a pipe both
 * as flag holder and as consumer.
 */
class FlaggedNode<T> extends NodeBase<T> implements WakeableNode<T>, FlagHolder<T>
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
