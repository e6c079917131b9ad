/*
 * Framework-level exception whose cause may be either the library's own Exception type or any Java
 * Throwable; CompressorException builds on it.
 */
package com.belvovio.comparison.internal.c.a.ms.core.System.Drawing.imagecodecs.core.exceptions;

public class FrameworkException extends com.belvovio.comparison.internal.c.a.ms.System.Exception {

    public FrameworkException(String message) {
        super(message);
    }

    public FrameworkException(String message, com.belvovio.comparison.internal.c.a.ms.System.Exception innerException) {
        super(message, innerException);
    }

    public FrameworkException(String message, Throwable innerException) {
        super(message, innerException);
    }
}
