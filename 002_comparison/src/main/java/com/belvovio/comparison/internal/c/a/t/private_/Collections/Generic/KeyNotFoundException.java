package com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Exception when you lookup something from a dictionary by a key and the key is
 * not there.
 */
public class KeyNotFoundException extends SystemException {
    /**
     * Extends SystemException, so it carries that class's fixed error code. This constructor
     * supplies the standard missing-key message.
     */
    public KeyNotFoundException() {
        super("The given key was not present in the dictionary.");
    }

    /**
     * Constructs a new KeyNotFoundException with a specified error message.
     *
     * @param message A message describing the exception.
     */
    public KeyNotFoundException(String message) {
        super(message);
    }
}
