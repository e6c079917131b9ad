/*
 * A SystemException subtype with four ways to build the message: a fixed default, a caller's text,
 * a caller's text plus a cause, or a format string with one insert.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Security.Cryptography;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.L;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;

public class CryptographicException extends SystemException {
   public CryptographicException() {
      super("Error occurred during a cryptographic operation.");
   }

   public CryptographicException(String message) {
      super(message);
   }

   public CryptographicException(String message, Throwable inner) {
      super(message, inner);
   }

   /**
    * The single insert is wrapped in a one-element Object array and passed with the format to L.a,
    * and whatever that returns becomes the message.
    */
   public CryptographicException(String format, String insert) {
      super(L.a(format, new Object[]{insert}));
   }
}
