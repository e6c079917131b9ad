package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

public class AuthenticationException extends SystemException {
   public AuthenticationException() {
      super("Authentication exception.");
   }

   public AuthenticationException(String message) {
      super(message);
   }

   /**
    * The cause must be a java.lang.Exception; other Throwables such as Errors are not accepted.
    */
   public AuthenticationException(String message, java.lang.Exception innerException) {
      super(message, innerException);
   }
}
