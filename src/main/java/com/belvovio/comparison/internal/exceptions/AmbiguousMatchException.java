/*
 * System exception raised when a lookup finds more than one match, using "Ambiguous match found."
 * unless another message is given.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public class AmbiguousMatchException extends SystemException
{
    public AmbiguousMatchException() {
        super("Ambiguous match found.");
    }
    
    public AmbiguousMatchException(final String message) {
        super(message);
    }
}
