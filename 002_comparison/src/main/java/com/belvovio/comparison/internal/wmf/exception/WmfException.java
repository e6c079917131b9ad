/*
 * Signals malformed metafile data, such as an inconsistent region record; every constructor just
 * passes the message and cause to InvalidElementException.
 */
package com.belvovio.comparison.internal.wmf.exception;

import com.belvovio.comparison.internal.shaded.graphics.rendering.core.errors.InvalidElementException;

public class WmfException extends InvalidElementException {
    public WmfException() {
    }

    public WmfException(String message) {
        super(message);
    }

    public WmfException(String message, Throwable cause) {
        super(message, cause);
    }

    public WmfException(Throwable cause) {
        super(cause);
    }
}
