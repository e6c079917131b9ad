package com.belvovio.comparison.internal.c.a.b.a.j.serialization;

import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.SerializableAttribute;
import com.belvovio.comparison.internal.porting.dotnet.framework.runtime.SystemException;

/**
 * The exception that is thrown when an error occurs during serialization or deserialization.
 */
@SerializableAttribute
public class SerializationException extends SystemException {
    /**
     * Initializes a new instance of the {@link SerializationException} class.
     */
    public SerializationException() {
        // The no-argument form uses a fixed generic message. Unlike ExternalException, no error
        // code is set here.
        super("An error occurred during (de)serialization");
    }

    /**
     * Initializes a new instance of the {@link SerializationException} class with a specified error message.
     *
     * @param message The message that describes the error.
     */
    public SerializationException(String message) {
        // The message is passed to the base constructor as given.
        super(message);
    }
}
