package com.belvovio.comparison.internal.c.a.h.internal.ms.core.compression.zlib;

public class ZlibException extends RuntimeException {
    /**
     * base constructor.
     */
    public ZlibException() {
    }

    /**
     * create a ZlibException with the given message.
     *
     * @param msg the message to be carried with the exception.
     */
    public ZlibException(
            String msg) {
        // Unchecked; the no-argument form leaves the message null.
        super(msg);
    }

}
