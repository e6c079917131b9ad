/*
 * Cryptographic exception subtype that adds no state. Its no-argument constructor falls back to
 * the parent's default message.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.system.array.SerializableAttribute;

@SerializableAttribute
public class DefaultCryptographicException extends CryptographicException
{
    public DefaultCryptographicException() {
    }
    
    public DefaultCryptographicException(final String message) {
        super(message);
    }
}
