package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.util.text.ExceptionMarker;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Thrown when a connection fails
 */
@ExceptionMarker
public class ConnectionException extends FormattedException {
    /**
     * The error code
     */
    private int errorCode;

    /**
     * Getting the error code
     */
    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Create instance with the specified error message
     */
    public ConnectionException(final String message) {
        this(0, message);
    }

    /**
     * Create instance with a specified error message
     */
    ConnectionException(final int errorCode, final String message) {
        super();
        this.errorCode = errorCode;
        setMessage(getErrorCode() > 0
                ? StringUtils.format(StringDecoder.decode(new byte[]{}), getErrorCode(), message)
                : StringUtils.format(StringDecoder.decode(new byte[]{}), message));
    }

    /**
     * Initializes a new instance of the class.
     */
    public ConnectionException() {
    }

    /**
     * Initializes a new instance of the class.
     */
    public ConnectionException(final String message, final Throwable innerEx) {
        super(message, innerEx);
    }
}
