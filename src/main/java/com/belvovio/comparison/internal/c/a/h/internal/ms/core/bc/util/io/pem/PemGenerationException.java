/*
 * An IOException that keeps its cause in its own field; getCause returns that field, which is null
 * when only a message was given.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.util.io.pem;

import java.io.IOException;

public class PemGenerationException
        extends IOException {
    private Throwable cause;

    public PemGenerationException(String msg, Throwable cause) {
        super(msg);
        this.cause = cause;
    }

    public PemGenerationException(String msg) {
        super(msg);
    }

    public Throwable getCause() {
        return cause;
    }
}
