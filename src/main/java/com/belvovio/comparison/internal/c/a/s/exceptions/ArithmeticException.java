/*
 * Extends java.lang.ArithmeticException rather than the package's base Exception, so it has no
 * HResult; a fixed message is used when none is given.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

public class ArithmeticException extends java.lang.ArithmeticException {
   public ArithmeticException() {
      super("Overflow or underflow in the arithmetic operation.");
   }

   public ArithmeticException(String message) {
      super(message);
   }

   /**
    * The parent has no (message, cause) constructor, so the cause is attached afterwards with
    * initCause, which allows only one call per instance.
    */
   public ArithmeticException(String message, Throwable cause) {
      super(message);
      super.initCause(cause);
   }

   /**
    * Gets the InnerException property.
    *
    * @return The cause of this exception.
    */
   public Throwable getInnerException() {
      return this.getCause();
   }
}
