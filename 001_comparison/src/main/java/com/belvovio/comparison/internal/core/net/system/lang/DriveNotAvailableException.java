/*
 * I/O-style exception for a drive that cannot be reached; it always carries one fixed message.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class DriveNotAvailableException extends FormatException2
{
    public DriveNotAvailableException() {
        super("Attempted to access a drive that is not available.");
    }
}
