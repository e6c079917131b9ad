/*
 * Unchecked IllegalStateException that also stores an integer code; its constructors are
 * package-private, so only classes in this package can create it, while getCode is public.
 */
package com.belvovio.comparison.internal.c.a.c;

public class CellsException extends IllegalStateException {
    private int code;

    CellsException(int code, String message) {
        super(message);
        this.code = code;
    }

    CellsException(int code, String message, Exception innerException) {
        super(message, innerException);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
