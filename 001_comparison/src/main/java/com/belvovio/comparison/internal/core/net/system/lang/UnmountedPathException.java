package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class UnmountedPathException extends FormatException2
{
    /**
     * Path error with a fixed default text when no message is given.
     */
    public UnmountedPathException() {
        super("Attempted to access a path that is not on the disk.");
    }

    public UnmountedPathException(final String message) {
        super(message);
    }
}
