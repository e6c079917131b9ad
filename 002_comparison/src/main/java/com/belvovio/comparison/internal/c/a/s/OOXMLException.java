/*
 * Root of the OOXML branch: PptxException and the corrupt-file type extend it, and it relays
 * message and cause to the shared base Exception.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class OOXMLException extends com.belvovio.comparison.internal.c.a.s.exceptions.Exception {

    public OOXMLException() {
    }

    public OOXMLException(String message) {
        super(message);
    }

    public OOXMLException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
