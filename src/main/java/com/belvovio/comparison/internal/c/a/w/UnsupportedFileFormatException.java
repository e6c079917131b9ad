/*
 * Unsupported-format error. It can be created only inside this package, and always with a message.
 */
package com.belvovio.comparison.internal.c.a.w;

public class UnsupportedFileFormatException extends Exception {
    UnsupportedFileFormatException(String message) {
        super(message);
    }
}
