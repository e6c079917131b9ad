/*
 * Exception that carries an integer code alongside its message, built on the duplicate-element
 * exception.
 */
package com.belvovio.comparison.internal.c.a.s.c.pipeline;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

public class CodedException extends DuplicateElementException {
    private int code;

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }
}
