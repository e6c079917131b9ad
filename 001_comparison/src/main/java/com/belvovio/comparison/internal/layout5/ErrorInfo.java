package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.shared.layout5.base.system.ErrorContext;

/**
 * Error info.
 */
public class ErrorInfo {

    /**
     * All fields are final, so an ErrorInfo cannot change after construction.
     */
    private final RuntimeException cause;
    private final String message;
    private final ErrorContext context;
    private final String details;

    /**
     * Construct error info for specified RuntimeException exception.
     *
     * @param cause      source RuntimeException exception.
     * @param message    message.
     * @param ctx        RuntimeException exception context.
     * @param details    details.
     */
    ErrorInfo(RuntimeException cause, String message, ErrorContext ctx, String details) {
        this.cause = cause;
        this.message = message;
        this.context = ctx;
        this.details = details;
    }
}
