/*
 * Subclass of FormattedException whose constructors pass any message and cause unchanged to the
 * superclass.
 */
package com.belvovio.comparison.internal.mail;

class ParseException2 extends FormattedException {

    ParseException2( ) {
    }

    public ParseException2( String message) {
        super(message);
    }

    public ParseException2( String message, Throwable cause) {
        super(message, cause);
    }
}
