/*
 * Exception that carries a kR kind alongside its message and cause.
 */
package com.belvovio.comparison.internal.c.a.e;

public class TraversalAsposeException extends AsposeException {
    private kR kind;

    TraversalAsposeException(String message, kR kind, Throwable innerException) {
        super(message, innerException);
        setKind(kind);
    }

    TraversalAsposeException(String message, int id, int position, Throwable innerException) {
        super(message, innerException);
        // Builds the kind from the id and position, e.g. (m, 3, 7, t) stores new kR(3, 7).
        setKind(new kR(id, position));
    }

    public final kR getKind() {
        return this.kind;
    }

    /**
     * Public, so callers can replace the kind after construction.
     */
    public final void setKind(kR value) {
        this.kind = value;
    }
}
