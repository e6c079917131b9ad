/*
 * Carries an optional reference string beside the message, kept apart from it; only the (message,
 * reference) constructor fills it, and getReference otherwise yields null.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class CellInvalidReferenceException extends PptxEditException {

    private String reference;

    /**
     * @return the reference
     */
    public final String getReference() {
        return reference;
    }

    public CellInvalidReferenceException() {
    }

    public CellInvalidReferenceException(String message) {
        super(message);
    }

    public CellInvalidReferenceException(String message, RuntimeException innerException) {
        super(message, innerException);
    }

    /**
     * The two String parameters are told apart only by position, so swapping them compiles but
     * stores the message as the reference.
     */
    public CellInvalidReferenceException(String message, String reference) {
        this(message);
        this.reference = reference;
    }
}
