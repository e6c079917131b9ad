package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.runtime.SystemException;

/**
 * The no-argument constructor supplies a fixed default message; the other constructors pass theirs
 * through.
 */
public class ArrayTypeMismatchException extends SystemException {
   public ArrayTypeMismatchException() {
      super("Attempted to access an element as a type incompatible with the array.");
   }

   public ArrayTypeMismatchException(String message) {
      super(message);
   }

   public ArrayTypeMismatchException(String message, Throwable innerException) {
      super(message, innerException);
   }
}
