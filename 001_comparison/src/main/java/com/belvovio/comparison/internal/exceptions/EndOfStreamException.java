/*
 * I/O exception for reads past the end of a stream, with a default message or one supplied by the
 * caller.
 */
package com.belvovio.comparison.internal.exceptions;

public class EndOfStreamException extends IOException2
{
    public EndOfStreamException() {
        super("Attempted to read past the end of the stream.");
    }
    
    public EndOfStreamException(final String message) {
        super(message);
    }
}
