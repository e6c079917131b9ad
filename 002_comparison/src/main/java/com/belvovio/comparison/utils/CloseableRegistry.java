/*
 * Collects Closeable objects and closes them all in one call. register adds each object at most
 * once, and close closes every entry and then empties the queue, so the registry can be reused.
 */
package com.belvovio.comparison.utils;

import com.belvovio.comparison.logging.InternalLogger;

import java.io.Closeable;
import java.util.concurrent.ConcurrentLinkedQueue;

public class CloseableRegistry implements Closeable {
    protected final ConcurrentLinkedQueue<Object> closeables = new ConcurrentLinkedQueue<>();

    public <T extends Closeable> T register(T object) {
        // The unlocked check skips locking when the object is already present; the re-check under
        // the lock stops two threads from adding the same object twice.
        if (!closeables.contains(object)) {
            synchronized (closeables) {
                if (!closeables.contains(object)) {
                    closeables.add(object);
                }
            }
        }
        return object;
    }

    @Override
    public void close() {
        if (!closeables.isEmpty()) {
            synchronized (closeables) {
                if (!closeables.isEmpty()) {
                    for (Object c : closeables) {
                        if (c instanceof Closeable) {
                            try {
                                ((Closeable)c).close();
                            } catch (Exception e) {
                                InternalLogger.debug(e, "Can't close object " + c);
                            }
                        } else {
                            // The queue is protected and typed as Object, so subclasses can add
                            // entries that are not Closeable; these are only logged.
                            InternalLogger.warning("Object '" + c + "' was not destroyed because it does not implement Closeable interface. "
                                + "Implement it or override close method of GarbageRegistry");
                        }
                    }
                    closeables.clear();
                }
            }
        }
    }
}
