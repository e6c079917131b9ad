/*
 * Leaf beneath OOXMLException whose constructors only relay a message and RuntimeException cause,
 * so catching OOXMLException also catches it.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class OOXMLCorruptFileException extends OOXMLException {

    public OOXMLCorruptFileException() {
    }

    public OOXMLCorruptFileException(String message) {
        super(message);
    }

    public OOXMLCorruptFileException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
