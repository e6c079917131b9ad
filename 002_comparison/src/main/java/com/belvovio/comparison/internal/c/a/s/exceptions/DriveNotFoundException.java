/*
 * Extends the same-package IOException; only the no-argument constructor provides a fixed drive
 * message, while the others pass the caller's message and cause through.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.c.a.ah;

@ah
public class DriveNotFoundException extends IOException {
   public DriveNotFoundException() {
      super("Attempted to access a drive that is not available.");
   }

   public DriveNotFoundException(String message) {
      super(message);
   }

   public DriveNotFoundException(String message, Throwable innerException) {
      super(message, innerException);
   }
}
