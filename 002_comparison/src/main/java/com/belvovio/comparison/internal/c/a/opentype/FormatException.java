package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Exception that is thrown when font data have some unexpected information or broken structure.
 */
class FormatException extends FontDataException {

    /**
     * Initializes a new instance of the class.
     */
    public FormatException() {
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param message The error message.
     */
    public FormatException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the class.
     *
     * @param message The error message.
     */
    public FormatException(String message, RuntimeException innerException) {
        // FontSerializer.readTable passes the failing table's exception here together with the
        // table's name.
        super(message, innerException);
    }


}
