/*
 * Collects Closeable objects in a concurrent queue and closes them together. register adds a value
 * at most once by checking outside a lock and again inside it, then returns the value so calls can
 * chain. close closes the entries in insertion order, logs failures instead of throwing, and then
 * empties the queue.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.logging.LoggerFacade;

import java.io.Closeable;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Disposable registry
 */
public class DisposableRegistry implements Closeable {
    /**
     * Disposables
     */
    protected final ConcurrentLinkedQueue<Object> disposables = new ConcurrentLinkedQueue<>();

    /**
     * Registers the disposable in the registry
     *
     * @param value   disposable
     * @param <T>     disposable object
     * @return registered disposable object
     */
    public <T extends Closeable> T register(T value) {
        // This unlocked check lets an already registered value return without locking. contains
        // compares with equals, so an equal object counts as a duplicate.
        if (!this.disposables.contains(value)) {
            synchronized (this.disposables) {
                // The check is repeated under the lock because another thread may have added the
                // same value in between.
                if (!this.disposables.contains(value)) {
                    this.disposables.add(value);
                }
            }
        }

        return value;
    }

    /**
     * Close all registered disposables
     */
    @Override
    public void close() {
        // The empty fast path skips locking. It is rechecked below because a concurrent close may
        // have emptied the queue.
        if (this.disposables.isEmpty()) {
            return;
        }
        synchronized (this.disposables) {
            if (this.disposables.isEmpty()) {
                return;
            }
            for (Object disposable : this.disposables) {
                // The queue is protected and typed Object, so subclasses can hold entries that are
                // not Closeable; those entries only produce a warning.
                if (disposable instanceof Closeable) {
                    try {
                        ((Closeable) disposable).close();
                    } catch (Exception ex) {
                        LoggerFacade.debug(ex, "Can't close object " + disposable);
                    }
                }
                else {
                    LoggerFacade.warning("Object '" + disposable + "' was not destroyed because it does not implement Closeable interface. Implement it or override close method of GarbageRegistry");
                }
            }
            // The queue is cleared only after every entry has been tried, so a second close
            // returns early.
            this.disposables.clear();
        }
    }
}
