/*
 * Exception for invalid data found while decoding; it extends SystemException directly rather than
 * this package's IOException.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.IO;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

/**
 * Class InvalidDataException.
 */
public class InvalidDataException extends SystemException {

    public InvalidDataException() {
        super("Found invalid data while decoding");
    }

    public InvalidDataException(String message) {
        super(message);
    }
}
