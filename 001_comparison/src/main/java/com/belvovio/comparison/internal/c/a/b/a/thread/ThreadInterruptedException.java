/*
 * A serializable system exception thrown here when a blocking wait is interrupted. The no-argument
 * form uses a fixed message; the other keeps the caller's text.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.SerializableAttribute;
import com.belvovio.comparison.internal.runtime.SystemException;

@SerializableAttribute
public class ThreadInterruptedException extends SystemException {

    public ThreadInterruptedException() {
        super("Thread interrupted");
    }

    public ThreadInterruptedException(String message) {
        super(message);
    }
}
