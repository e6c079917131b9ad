/*
 * Serializable exception for an operation invalid in a thread's current state, defaulting to
 * "Thread State Error" unless given a message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public class ThreadStateException extends LoadOptions2
{
    public ThreadStateException() {
        super("Thread State Error");
    }
    
    public ThreadStateException(final String s) {
        super(s);
    }
}
