/*
 * Abstract response base whose instances start at error code 0 and "No error."; one static
 * EncodingSelector is shared by all instances.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.lib.core.mail.system.objects.EncodingSelector;

public abstract class ApiResponse {
    private int errorCode = 0;
    private String errorMessage = "No error.";
    private static final EncodingSelector NO_ERROR_INFO = new EncodingSelector(StringDecoder.decode(new byte[]{}),
        StringDecoder.decode(new byte[]{}));

    protected ApiResponse() {
    }
}
