/*
 * Serializable exception for an interrupted thread, with the default text "Thread interrupted" or
 * a message supplied by the caller.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public class ThreadInterruptedException2 extends LoadOptions2
{
    public ThreadInterruptedException2() {
        super("Thread interrupted");
    }
    
    public ThreadInterruptedException2(final String message) {
        super(message);
    }
}
