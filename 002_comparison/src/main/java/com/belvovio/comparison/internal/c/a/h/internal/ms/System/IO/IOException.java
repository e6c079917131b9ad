package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;

/**
 * Exception thrown when File IO fails. This is the base class for FileNotFoundException and
 * DirectoryNotFoundException.
 *
 */
@aX
public class IOException extends SystemException {

  /**
   * Base of the file, directory, drive and load exceptions in this package, so catching it covers
   * all of them.
   */
  public IOException() {
    super("I/O error occurred.");
  }

  public IOException(final String message) {
    super(message);
  }

  public IOException(final String message, final Throwable innerException) {
    super(message, innerException);
  }

}
