/*
 * FormatException subclass that can be built with or without a message.
 */
package com.belvovio.comparison.internal.runtime;

public class UriFormatException extends FormatException {
    public UriFormatException() {
    }

    public UriFormatException(String message) {
        super(message);
    }

}
