/*
 * Cryptographic exception subtype adding no state; besides the usual message and cause forms, one
 * constructor builds its message from a format string and one inserted value.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.c.a.ah;
import com.belvovio.comparison.internal.c.a.s.c.a.ar;

@ah
public class CryptographicUnexpectedOperationException extends CryptographicException {
   public CryptographicUnexpectedOperationException() {
   }

   public CryptographicUnexpectedOperationException(String message) {
      super(message);
   }

   public CryptographicUnexpectedOperationException(String message, Throwable cause) {
      super(message, cause);
   }

   /**
    * The message is whatever ar.m returns for format and insert; this overload differs from the
    * (message, Throwable) one only by the type of the second argument.
    */
   public CryptographicUnexpectedOperationException(String format, String insert) {
      super(ar.m(format, insert));
   }
}
