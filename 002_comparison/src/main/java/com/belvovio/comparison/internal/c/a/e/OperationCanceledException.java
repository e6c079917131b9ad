/*
 * Cancellation exception on the shared base whose no-argument form supplies a fixed default
 * message.
 */
package com.belvovio.comparison.internal.c.a.e;

public class OperationCanceledException extends AsposeException {
    public OperationCanceledException() {
        super("Operation has been canceled");
    }

    public OperationCanceledException(String message) {
        super(message);
    }

    /**
     * B.s.a builds the message from the format and arguments, then the single-string constructor
     * takes it. A lone String argument selects that constructor instead, because Java tries
     * non-varargs overloads first.
     */
    public OperationCanceledException(String msgFormat, Object... args) {
        this(com.belvovio.comparison.internal.c.a.e.internal.B.s.a(msgFormat, args));
    }

    public OperationCanceledException(String message, com.belvovio.comparison.internal.c.a.e.system.exceptions.Exception inner) {
        super(message, inner);
    }
}
