/*
 * Cryptographic exception for key problems; the no-argument form keeps CryptographicException's
 * default message.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public class CryptographicKeyException extends CryptographicException
{
    public CryptographicKeyException() {
    }
    
    public CryptographicKeyException(final String s) {
        super(s);
    }
}
