package com.belvovio.comparison.internal.core.graphics.imaging.abort;

/**
 * Provides a way for an external system to signal that an algorithm should be immediately aborted.
 */
public interface AbortSignal {
    /**
     * This value is queried by algorithms to determine if abort
     * has been signaled.
     */
    boolean isAborted();
}
