package com.belvovio.comparison.internal.c.a.t.private_.ms.System.IO;

/**
 * The exception that is thrown when part of a file or directory cannot be
 * found.
 */
public class DirectoryNotFoundException extends IOException {

    /**
     * Creates a new instance of the DirectoryNotFoundException instance with
     * a default error message.
     */
    public DirectoryNotFoundException() {
        // Extends the local IOException, which is unchecked and unrelated to java.io.IOException,
        // so java.io handlers do not catch it.
        super("Attempted to access a path that is not on the disk.");
    }

    /**
     * Creates a new instance of the DirectoryNotFoundException with a
     * specified error message.
     *
     * @param message The message that describes the error.
     */
    public DirectoryNotFoundException(String message) {
        super(message);
    }
}
