/*
 * Reports a corrupted document. Its public constructors are package-private, so only code in this
 * package can create it.
 */
package com.belvovio.comparison.internal.c.a.w;

public class FileCorruptedException extends Exception {
    FileCorruptedException(String message) {
        super(message);
    }

    private FileCorruptedException(String message, Exception innerException) {
        super(message, innerException);
    }

    /**
     * When only a cause is given, this constructor supplies a fixed corruption message through the
     * private two-argument constructor.
     */
    FileCorruptedException(Exception innerException) {
        this("The document appears to be corrupted and cannot be loaded.", innerException);
    }
}
