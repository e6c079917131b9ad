/*
 * System exception carrying an integer error code stored through the base HResult field; every
 * constructor sets one fixed default code except the one that takes an explicit code.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

public class ExternalException extends SystemException {
   public ExternalException() {
      super("External component has thrown an exception.");
      super.setErrorCode(-2147467259);
   }

   public ExternalException(String message) {
      super(message);
      super.setErrorCode(-2147467259);
   }

   public ExternalException(String message, Throwable cause) {
      super(message, cause);
      super.setErrorCode(-2147467259);
   }

   public ExternalException(String message, int errorCode) {
      super(message);
      super.setErrorCode(errorCode);
   }

   /**
    * Reads back the code stored by setErrorCode, which is the default unless the (message,
    * errorCode) constructor was used.
    */
   public int getErrorCode() {
      return super.getHResult();
   }
}
