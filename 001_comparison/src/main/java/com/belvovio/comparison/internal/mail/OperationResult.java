/*
 * Holds a success flag, a message and a retryable flag, exposed only through getters here.
 * toString formats success, retryable and message, in that order, into a single string.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class OperationResult {

    private boolean success;
    private String message;
    private boolean retryable;

    public final boolean isSuccess() {
        return this.success;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isRetryable() {
        return this.retryable;
    }

    @Override
    public String toString() {
        return StringUtils.format(
                StringDecoder.decode(new byte[] {}),
                new Object[]{this.isSuccess(), this.isRetryable(), this.getMessage()});
    }
}
