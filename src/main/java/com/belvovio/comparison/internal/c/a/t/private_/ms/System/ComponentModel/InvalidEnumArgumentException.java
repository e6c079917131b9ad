package com.belvovio.comparison.internal.c.a.t.private_.ms.System.ComponentModel;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

/**
 * The exception that is thrown when the value of an argument passed fails a
 * runtime check to verify that the value is a member of the expected enum.
 */
public class InvalidEnumArgumentException extends ArgumentException {
    /**
     * Extends ArgumentException. The default message follows the base Exception's pattern of
     * naming the type that was thrown.
     */
    public InvalidEnumArgumentException() {
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    /**
     * Initializes a new instance of the InvalidEnumArgumentException class
     * with the specified message.
     *
     * @param message The message to display with this exception.
     */
    public InvalidEnumArgumentException(String message) {
        super(message);
    }
}
