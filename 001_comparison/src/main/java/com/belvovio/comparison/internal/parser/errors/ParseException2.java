/*
 * Exception carrying an integer code and an optional ErrorSource; the constructors pass the
 * message and cause up to FileNameHelper.
 */
package com.belvovio.comparison.internal.parser.errors;

import com.belvovio.comparison.internal.core.engine.layout.system.interop.ErrorSource;

@com.belvovio.comparison.internal.core.engine.layout.system.Defaults.SerializableType
public class ParseException2 extends FileNameHelper {

    private ErrorSource source;
    /**
     * Constructors without a code parameter keep this default of 16.
     */
    private int code = 16;

    public ParseException2() {

    }

    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(String message, int code) {
        super(message);
        this.code = code;
    }

    public ParseException2(String message, RuntimeException innerException, int code) {
        super(message, innerException);
        this.code = code;
    }

    /**
     * Only this constructor sets the source.
     */
    public ParseException2(String message, DocumentStyles err, int code, ErrorSource source) {
        super(message, err);
        this.code = code;
        this.source = source;
    }

    public int getCode() {
        return this.code;
    }
}
