/*
 * A serializable system exception with a fixed message. The constructor is package-private, so
 * only code in this package can create it.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.runtime.SerializableAttribute;
import com.belvovio.comparison.internal.runtime.SystemException;

@SerializableAttribute
public final class ThreadAbortedException extends SystemException {

    ThreadAbortedException() {
        super("Thread was being aborted");
    }
}
