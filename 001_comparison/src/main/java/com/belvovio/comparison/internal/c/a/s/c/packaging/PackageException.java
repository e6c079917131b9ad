package com.belvovio.comparison.internal.c.a.s.c.packaging;

public class PackageException extends ByteStringConverter {
    /**
     * Initializes a new instance of the PackageException class.
     */
    public PackageException() {
    }

    public PackageException(String message) {
        super(message);
    }

    /**
     * Wraps a runtime cause with the message; both are passed to the superclass.
     */
    public PackageException(String message, RuntimeException ex) {
        super(message, ex);
    }
}
