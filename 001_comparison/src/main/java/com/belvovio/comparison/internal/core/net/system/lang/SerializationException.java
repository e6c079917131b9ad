/*
 * Serializable exception for (de)serialization errors, carrying either the default text or the
 * caller's message up to MarkerC.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;

/// <summary>Represents errors that occur while (de)serializing objects.</summary>
@SerializableAttribute
public class SerializationException extends MarkerC {
    public SerializationException() {
        super("An error occurred during (de)serialization");
    }

    public SerializationException(String message) {
        super(message);
    }

}
