package com.belvovio.comparison.internal.exceptions;

/**
 * The default message reports an ambiguous match. The second constructor replaces it.
 */
public class AmbiguousMatchException extends LoadOptions2
{
    public AmbiguousMatchException() {
        super("Ambiguous match found.");
    }
    
    public AmbiguousMatchException(final String message) {
        super(message);
    }
}
