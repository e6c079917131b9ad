/*
 * Signals a canceled operation, with a default message when the caller gives none.
 */
package com.belvovio.comparison.internal.mail;

public class OperationCanceledException extends FormattedException {
    public OperationCanceledException() {
        super("Operation has been canceled");
    }

    public OperationCanceledException(String message) {
        super(message);
    }
}
