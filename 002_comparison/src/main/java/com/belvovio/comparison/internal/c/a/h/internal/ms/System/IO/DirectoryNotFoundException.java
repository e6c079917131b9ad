/*
 * IOException for a path that cannot be reached. The constructors pass a message, a default text
 * or a cause through to the superclass.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

@aX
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
