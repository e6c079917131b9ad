/*
 * Serializable exception for failed cryptographic operations, with a default message and a
 * constructor that fills a format pattern from one argument.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

@SerializableType
public class CryptographicException extends LoadOptions2
{
    public CryptographicException() {
        super("Error occurred during a cryptographic operation.");
    }
    
    public CryptographicException(final String message) {
        super(message);
    }
    
    public CryptographicException(final String message, final Throwable cause) {
        super(message, cause);
    }
    
    public CryptographicException(final String s, final String s2) {
        // The first string is the pattern and the second its {0} value, e.g. ("Bad key {0}", "A")
        // gives "Bad key A".
        super(StringUtils.format(s, new Object[] { s2 }));
    }
}
