/*
 * Serializable exception thrown when a thread is aborted; it has only the fixed message "Thread
 * was being aborted".
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public final class ThreadAbortedException extends LoadOptions2
{
    public ThreadAbortedException() {
        super("Thread was being aborted");
    }
}
