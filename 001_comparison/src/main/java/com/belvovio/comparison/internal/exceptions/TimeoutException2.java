/*
 * Timeout exception with the message "timeout" and a fixed numeric error code.
 */
package com.belvovio.comparison.internal.exceptions;

public class TimeoutException2 extends LoadOptions2
{
    public TimeoutException2() {
        super("timeout");
        super.setErrorCode(-2146233083);
    }
}
