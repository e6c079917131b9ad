package com.belvovio.comparison.internal.c.a.h.internal.ms.core.bc.util.io;

import java.io.IOException;

/**
 * A filtered stream operation has exceeded its allocated limit.
 */
public class StreamOverflowException
        extends IOException {
    /**
     * Base constructor.
     *
     * @param msg message/cause of the exception.
     */
    public StreamOverflowException(String msg) {
        // An IOException, so stream callers already handling I/O errors catch it.
        super(msg);
    }
}
