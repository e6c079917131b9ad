package com.belvovio.comparison.internal.c.a.t.private_.ms.core.compression.zlib;

/**
 * The zlib exception class.
 */
public class ZlibException extends java.lang.RuntimeException {
    /**
     * Initializes a new instance of the {@link ZlibException} class.
     */
    public ZlibException() {
    }

    /**
     * Initializes a new instance of the {@link ZlibException} class.
     *
     * @param message Exception's message.
     */
    public ZlibException(String message) {
        // Unchecked, unlike most exceptions here, so methods need not declare it in throws
        // clauses.
        super(message);
    }
}
