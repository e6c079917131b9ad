/*
 * MemberAccessException subtype with a fixed default message; its cause constructor takes this
 * package's Exception type, not java.lang.Exception, because the package declares its own
 * Exception.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

public class FieldAccessException extends MemberAccessException {
   public FieldAccessException() {
      super("The caller does not have permission to access this field.");
   }

   public FieldAccessException(String message) {
      super(message);
   }

   public FieldAccessException(String message, Exception inner) {
      super(message, inner);
   }
}
