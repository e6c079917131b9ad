/*
 * Serializable format exception that can wrap an inner BaseRuntimeException; the two-argument form
 * passes message and cause on to InvalidFormatException.
 */
package com.belvovio.comparison.internal.exceptions;

import com.belvovio.comparison.internal.core.port.platform.support.lang.SerializableType;

@SerializableType
public class NestedException extends InvalidFormatException
{
    public NestedException() {
    }
    
    public NestedException(final String s) {
        super(s);
    }
    
    public NestedException(final String s, final BaseRuntimeException ex) {
        super(s, ex);
    }
}
