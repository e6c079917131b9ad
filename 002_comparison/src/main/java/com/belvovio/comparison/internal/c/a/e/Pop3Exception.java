/*
 * Exception that carries a status code defaulting to 2. The no-argument form goes through the code
 * constructor, which takes its message from statusMessage.
 */
package com.belvovio.comparison.internal.c.a.e;

public class Pop3Exception extends AsposeException {
    /**
     * Stays 2 for the string constructors, which never assign it.
     */
    private int statusCode = 2;

    /**
     * Every code, 2 or any other, yields a message from FU.a.
     */
    static String statusMessage(int statusCode) {
        switch (statusCode) {
            case 2:
                return FU.a(new byte[0]);
            default:
                return FU.a(new byte[0]);
        }
    }

    Pop3Exception(int statusCode) {
        super(statusMessage(statusCode));
        this.statusCode = statusCode;
    }

    public Pop3Exception() {
        // Delegates with code 2, so the message is statusMessage(2).
        this(2);
    }

    public Pop3Exception(String message) {
        super(message);
    }

    public Pop3Exception(String msgFormat, Object... args) {
        this(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(msgFormat, args));
    }

    public Pop3Exception(String message, RuntimeException ex) {
        super(message, ex);
    }
}
