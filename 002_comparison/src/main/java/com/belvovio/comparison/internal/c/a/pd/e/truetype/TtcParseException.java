/*
 * Font read exception for malformed TrueType collection data; TtcFontCollection throws it for bad
 * headers and uses it to wrap unexpected failures.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

class TtcParseException extends FontReadException {
    public TtcParseException() {
    }

    public TtcParseException(String message) {
        super(message);
    }

    public TtcParseException(String message, RuntimeException inner) {
        super(message, inner);
    }
}
