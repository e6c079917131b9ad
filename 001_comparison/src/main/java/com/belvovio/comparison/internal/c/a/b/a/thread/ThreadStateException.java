/*
 * Exception for thread state errors. The no-argument constructor supplies the message Thread State
 * Error, and the other constructor passes the caller's message to BaseException.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.BaseException;
import com.belvovio.comparison.internal.core.ported.dotnet.system.KeepAttribute;

@KeepAttribute
public class ThreadStateException extends BaseException {

    public ThreadStateException() {
        super("Thread State Error");
    }

    public ThreadStateException(String message) {
        super(message);
    }

}
