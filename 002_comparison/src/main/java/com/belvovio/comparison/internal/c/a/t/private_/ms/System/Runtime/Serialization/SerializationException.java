/*
 * A SystemException subtype whose no-argument constructor supplies a fixed default message, while
 * the other constructor passes the caller's message through unchanged.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Runtime.Serialization;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class SerializationException extends SystemException {
    public SerializationException() {
        super("An error occurred during (de)serialization");
    }

    public SerializationException(String message) {
        super(message);
    }
}
