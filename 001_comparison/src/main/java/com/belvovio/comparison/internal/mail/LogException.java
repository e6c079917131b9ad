/*
 * Logging exception with no behavior of its own. Each constructor passes its message and cause
 * straight to FormattedException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.system.lang.PreserveName;

@PreserveName
public class LogException extends FormattedException {
    public LogException() {
    }

    public LogException(String message) {
        super(message);
    }

    public LogException(String message, Throwable cause) {
        super(message, cause);
    }
}
