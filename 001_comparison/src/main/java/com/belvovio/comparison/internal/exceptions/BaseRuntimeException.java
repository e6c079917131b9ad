/*
 * Unchecked exception root that adds an integer error code, an inner-exception accessor and a text
 * form listing the cause and stack frames. Subclasses set the code through setErrorCode in their
 * constructors, and toString builds its text from getMessage, getCause and getStackTrace.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.EnvironmentInfo;
import com.belvovio.comparison.internal.core.port.platform.support.lang.TypeInfo;
import com.belvovio.comparison.internal.core.port.platform.support.types.BitMask;

public class BaseRuntimeException extends RuntimeException {
    /**
     * Package-private error code that stays zero until setErrorCode or setHResult assigns it;
     * nothing here reads it back.
     */
    int hResult;

    public BaseRuntimeException() {
        super("Exception of type System.Exception was thrown.");
    }

    public BaseRuntimeException(final String message) {
        super(message);
    }

    public BaseRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public BaseRuntimeException(final Throwable cause) {
        super(cause);
    }

    /**
     * Alias for getCause, so callers see the wrapped exception under the inner-exception name.
     */
    public Throwable getInnerException() {
        return this.getCause();
    }

    public TypeInfo getTypeInfo() {
        return BitMask.getType(this.getClass());
    }

    /**
     * Routes to setHResult, so a subclass overriding setHResult also changes what this stores.
     */
    protected void setErrorCode(final int n) {
        this.setHResult(n);
    }

    protected void setHResult(final int hResult) {
        this.hResult = hResult;
    }

    @Override
    public String toString() {
        // getMessage is overridable, so subclasses that extend their message, such as with a
        // parameter name, show that extended text here.
        final String message = this.getMessage();
        String s;
        // A null or empty message gives just the class text, e.g. "class pkg.Foo" instead of
        // "class pkg.Foo: msg".
        if (message != null && message.length() > 0) {
            s = this.getClass().toString() + ": " + message;
        } else {
            s = this.getClass().toString();
        }
        if (this.getCause() != null) {
            // The cause's full toString is inlined after " ---> ", so nested causes chain
            // recursively, followed by a closing marker on a new line.
            s = s + " ---> " + this.getCause().toString() + EnvironmentInfo.newLine + "   --- End of inner exception stack trace ---";
        }
        // Each stack frame is appended on its own line, separated by EnvironmentInfo.newLine.
        if (this.getStackTrace() != null && this.getStackTrace().length > 0) {
            final StackTraceElement[] stackTrace = this.getStackTrace();
            for (int length = stackTrace.length, i = 0; i < length; ++i) {
                s = s + EnvironmentInfo.newLine + stackTrace[i].toString();
            }
        }
        return s;
    }
}
