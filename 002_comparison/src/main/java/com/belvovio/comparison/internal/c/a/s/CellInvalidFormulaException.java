/*
 * PptxEditException subtype holding an optional cell reference; getReference returns null unless
 * the (message, reference) constructor was used.
 */
package com.belvovio.comparison.internal.c.a.s;

@SuppressWarnings("serial")
public class CellInvalidFormulaException extends PptxEditException {

    private String reference;

    /**
     * @return the reference
     */
    public final String getReference() {
        return reference;
    }

    public CellInvalidFormulaException() {
    }

    public CellInvalidFormulaException(String message) {
        super(message);
    }

    public CellInvalidFormulaException(String message, RuntimeException innerException) {
        super(message, innerException);
    }

    /**
     * Chains to the message-only constructor and then records the reference, which getMessage does
     * not include.
     */
    public CellInvalidFormulaException(String message, String reference) {
        this(message);
        this.reference = reference;
    }
}
