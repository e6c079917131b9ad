/*
 * Subtype of this package's IOException, not java.io's; the no-argument constructor supplies a
 * fixed path message, and the others forward message and cause unchanged.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.c.a.ah;

@ah
public class DirectoryNotFoundException extends IOException {
   public DirectoryNotFoundException() {
      super("Attempted to access a path that is not on the disk.");
   }

   public DirectoryNotFoundException(String message) {
      super(message);
   }

   public DirectoryNotFoundException(String message, Throwable innerException) {
      super(message, innerException);
   }
}
