/*
 * Can carry a numeric code, kept for getErrorCode and folded into the message by the package
 * constructor.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class GoogleClientException extends AsposeException {
    private int errorCode;

    public GoogleClientException(String message) {
        this(0, message);
    }

    GoogleClientException(int errorCode, String message) {
        this.errorCode = errorCode;
        // The implicit super() runs first, then setMessage; a code above zero picks the template
        // given {code, message}, so 0 or a negative code picks the message-only one.
        setMessage(getErrorCode() > 0
                ? s.a(FU.a(new byte[]{}), new Object[]{errorCode, message})
                : s.a(FU.a(new byte[]{}), new Object[]{message}));
    }

    public GoogleClientException() {
        super();
    }

    public GoogleClientException(String message, Throwable inner) {
        super(message, inner);
    }

    public GoogleClientException(Throwable inner) {
        super(inner);
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
