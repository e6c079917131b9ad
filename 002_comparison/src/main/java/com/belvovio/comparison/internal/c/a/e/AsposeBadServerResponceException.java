/*
 * Carries an optional numeric error code, folding it into the message and keeping it for
 * getErrorCode; the other constructors leave errorCode at 0.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class AsposeBadServerResponceException extends AsposeException {
    private int errorCode;

    public AsposeBadServerResponceException(String responceDetails) {
        this(0, responceDetails);
    }

    AsposeBadServerResponceException(int errorCode, String responceDetails) {
        // A nonzero code, negative included, selects the template given both code and details,
        // e.g. 500 gives {500, details}; zero selects the details-only template.
        super(errorCode != 0
                ? s.a(FU.a(new byte[]{}), new Object[]{errorCode,
                responceDetails})
                : s.a(FU.a(new byte[]{}), new Object[]{responceDetails}));
        this.errorCode = errorCode;
    }

    public AsposeBadServerResponceException() {
        super();
    }


    public AsposeBadServerResponceException(String message, RuntimeException inner) {
        super(message, inner);
    }

    public AsposeBadServerResponceException(RuntimeException inner) {
        super(inner);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
