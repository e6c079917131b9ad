package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.util;

/**
 * a local exception for resetting Memoables where the other object has to be
 * cast.
 */
public class MemoableResetException
        extends ClassCastException {
    /**
     * Base constructor.
     *
     * @param msg cause/message to be associated with the exception.
     */
    public MemoableResetException(String msg) {
        // Extends ClassCastException, so callers expecting a failed cast during reset still catch
        // it.
        super(msg);
    }
}
