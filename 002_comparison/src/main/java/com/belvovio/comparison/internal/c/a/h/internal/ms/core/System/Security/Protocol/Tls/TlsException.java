/*
 * Signals a failure that may carry an alert built from a level and description byte. Constructors
 * given only bytes take their message from a.a(description), and the single-byte forms build the
 * alert without a level.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Security.Protocol.Tls;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

@aX
public final class TlsException extends Exception {
    private a alert;

    public a getAlert() {
        return alert;
    }

    /**
     * Leaves alert null, so getAlert returns null for exceptions built this way.
     */
    public TlsException(String message) {
        super(message);
    }

    TlsException(byte level, byte description) {
        this(level, description, a.a(description));
    }

    TlsException(byte level, byte description, String message) {
        super(message);
        alert = new a(level, description);
    }

    public TlsException(byte description) {
        this(description, a.a(description));
    }

    public TlsException(byte description, String message) {
        super(message);
        alert = new a(description);
    }
}
