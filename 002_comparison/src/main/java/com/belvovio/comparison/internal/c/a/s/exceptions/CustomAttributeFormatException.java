/*
 * FormatException subtype that supplies a fixed default message when built without arguments; the
 * other constructors forward the caller's message and cause.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

public class CustomAttributeFormatException extends FormatException {
   public CustomAttributeFormatException() {
      super("Binary format of the specified custom attribute was invalid.");
   }

   public CustomAttributeFormatException(String message) {
      super(message);
   }

   public CustomAttributeFormatException(String message, Throwable cause) {
      super(message, cause);
   }
}
