package com.belvovio.comparison.common;

import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.io.Closeable;

/**
 * Registry of resources to be disposed at once
 */
public class DisposableRegistry extends com.belvovio.comparison.utils.DisposableRegistry {

    /**
     * Closes all registered resources (quietly)
     */
    @Override
    public void close() {
        // Closeable entries are closed quietly, so one failure does not stop the rest; other
        // entries are only reported.
        for (Object d : disposables) {
            if (d instanceof Closeable) {
                CollectionUtils.closeQuietly((Closeable) d);
            } else {
                String warn = "[Garbage] Object '" + d + "' can't be destroyed!";

                // The stack trace is gathered only when debug logging is on.
                if (ComparisonLogger.isDebugEnabled()) {
                    final StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                    if (elements.length > 1) {
                        warn += "\n\tat " + elements[1];
                    }
                }
                ComparisonLogger.warning(warn);
            }
        }
        // Base cleanup runs only after every entry has been handled.
        super.close();
    }

    /**
     * Closeable that disposes a value when closed
     *
     * @param <T> the type of the value
     */
    public abstract static class ValueCloser<T> implements Closeable {

        private final T value;

        protected ValueCloser(T value) {
            this.value = value;
        }

        @Override
        public void close() {
            dispose(value);
        }

        /**
         * Dispose the value passed it
         */
        public abstract void dispose(T value);

    }

}
