/*
 * Adds only message and cause constructors over the base exception, inheriting its report and
 * getMessage behaviour.
 */
package com.belvovio.comparison.internal.c.a.e;

public class FileCorruptedException extends AsposeException {
    public FileCorruptedException() {
        super();
    }

    public FileCorruptedException(String message) {
        super(message);
    }

    public FileCorruptedException(String message, Throwable inner) {
        super(message, inner);
    }
}
