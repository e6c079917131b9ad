/*
 * BaseException subtype whose three constructors pass an optional message and inner
 * RuntimeException straight to the base class.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.runtime.BaseException;

class PostScriptException extends BaseException {
    public PostScriptException() {

    }

    public PostScriptException(String message) {
        super(message);
    }

    public PostScriptException(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
