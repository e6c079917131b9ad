package com.belvovio.comparison.internal.c.a.b.a.j.interop;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.SystemException;

/**
 * Represents an exception condition in an application that interacts with external components.
 */
public class ExternalException extends SystemException {
    /**
     * Initializes a new instance of the {@link ExternalException} class with the default error
     * message.
     */
    public ExternalException() {

        super("External component has thrown an exception.");
        // The error code is set after the base constructor runs. Both constructors set the same
        // code, so only the message tells them apart.
        super.setErrorCode(0x80004005);
    }

    /**
     * Initializes a new instance of the {@link ExternalException} class with a specified error
     * message.
     *
     * @param message The message that describes the error.
     */
    public ExternalException(String message) {
        super(message);
        super.setErrorCode(0x80004005);
    }
}
