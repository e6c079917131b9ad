/*
 * IOException for a drive that is unavailable. The constructors pass a message, a default text or
 * a cause through to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

@aX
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
