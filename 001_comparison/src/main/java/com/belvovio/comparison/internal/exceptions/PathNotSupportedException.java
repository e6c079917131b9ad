/*
 * Serializable I/O exception for a path that is not on the disk; callers may replace the default
 * text with their own message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public class PathNotSupportedException extends IOException2
{
    public PathNotSupportedException() {
        super("Attempted to access a path that is not on the disk.");
    }
    
    public PathNotSupportedException(final String message) {
        super(message);
    }
}
