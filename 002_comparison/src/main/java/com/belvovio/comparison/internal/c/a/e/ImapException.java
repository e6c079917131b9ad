/*
 * Carries a status code beside its message; the field starts at 4, so constructors that take no
 * code report 4. The code-only constructor derives its text from statusMessage.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.B.s;

public class ImapException extends AsposeException {
    ImapException(int statusCode) {
        // statusMessage is static, so it may run inside the super() call.
        super(statusMessage(statusCode));
        this.statusCode = statusCode;
    }

    ImapException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public ImapException() {
        this(4);
    }

    public ImapException(String message) {
        super(message);

    }


    public ImapException(String message_format, Object... param) {
        this(s.a(message_format, param));
    }


    public ImapException(String message, RuntimeException inner) {
        super(message, inner);
    }

    /**
     * Two String arguments bind here, not to the varargs form, so the second is never a format
     * argument for the first.
     */
    ImapException(String prefix, String response) {
        super(s.a(new String[]{prefix, " ", s.a("The server response: {0}", new Object[]{response})}));

    }

    private int statusCode = 4;

    final int getStatusCode() {
        return this.statusCode;
    }

    static String statusMessage(int statusCode) {
        switch (statusCode) {
            case 2:
                return FU.a(new byte[]{});
            case 4:
                return FU.a(new byte[]{});
            default:
                return FU.a(new byte[]{});
        }
    }
}
