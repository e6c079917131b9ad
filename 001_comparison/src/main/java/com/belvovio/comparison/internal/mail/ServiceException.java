/*
 * An IOException2 whose no-argument constructor supplies a fixed decoded message, marked with the
 * Serializable annotation.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.external.library.mail.runtime.lang.Serializable;

@Serializable
public class ServiceException extends com.belvovio.comparison.internal.exceptions.IOException2 {
    public ServiceException() {
        super(StringDecoder.decode(new byte[]{}));
    }
}
