/*
 * Base exception for cryptographic failures, with a default message and a constructor that takes a
 * format and one insert.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;
import com.belvovio.comparison.internal.system.array.StringUtil;

@SerializableAttribute
public class CryptographicException extends BaseException
{
    public CryptographicException() {
        super("Error occurred during a cryptographic operation.");
    }

    public CryptographicException(final String message) {
        super(message);
    }

    public CryptographicException(final String message, final Throwable inner) {
        super(message, inner);
    }

    /**
     * This two-string overload formats rather than treating the second string as a cause or a
     * name, so "Key {0} rejected" with "k1" becomes "Key k1 rejected".
     */
    public CryptographicException(final String format, final String insert) {
        super(StringUtil.format(format, insert));
    }
}
