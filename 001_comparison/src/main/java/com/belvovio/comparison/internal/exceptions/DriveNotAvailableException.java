/*
 * Serializable I/O exception raised when a drive cannot be reached; it carries only a fixed
 * message and no extra data.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public class DriveNotAvailableException extends IOException2
{
    public DriveNotAvailableException() {
        super("Attempted to access a drive that is not available.");
    }
}
