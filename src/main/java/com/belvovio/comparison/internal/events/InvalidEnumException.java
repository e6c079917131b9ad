package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.runtime.ArgumentException2;

public class InvalidEnumException extends ArgumentException2 {
    /**
     * Initializes a new instance of the InvalidEnumException class.
     */
    public InvalidEnumException() {
        // The default message is fixed text; use the String overload to give a specific reason.
        super("Exception of type System.ComponentModel.InvalidEnumArgumentException was thrown.");
    }

    /**
     * Initializes a new instance of the InvalidEnumException class with a specified
     * error message.
     *
     * @param message The message that describes the error.
     */
    public InvalidEnumException(String message) {
        super(message);
    }
}
