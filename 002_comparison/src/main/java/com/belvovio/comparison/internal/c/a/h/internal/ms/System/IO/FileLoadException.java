/*
 * IOException that can also record the name of the file involved. toString lays out the exception
 * as text, in order: the canonical class name, the message, the file name if set, the cause's
 * message if present, and then one line per stack frame.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.D;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ag;

/**
 * The exception that is thrown when a file was found but could not be loaded.
 *
 */
@aX
public class FileLoadException extends IOException {

  /**
   * Null unless one of the constructors that takes fileName was used.
   */
  private String fileName;

  public FileLoadException() {
    super("Could not load the specified file.");
  }

  public FileLoadException(final String message) {
    super(message);
  }

  public FileLoadException(final String message, final String fileName) {
    super(message);
    this.fileName = fileName;
  }

  public FileLoadException(final String message, final Throwable inner) {
    super(message, inner);
  }

  public FileLoadException(final String message, final String fileName, final Throwable inner) {
    super(message, inner);
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  @Override
  public String toString() {
    D sb = new D(FileLoadException.class.getCanonicalName());

    // message
    sb.h(": {0}", new Object[]{getMessage()});
    // A null file name adds nothing. An empty one still adds the " : " separator.
    if (this.fileName != null) {
      sb.h(" : {0}", new Object[]{this.fileName});
    }

    // innerException
    if (getCause() != null) {
      sb.h(" ----> {0}", new Object[]{getCause().getMessage()});
    }

    // stackTrace
    if (getStackTrace() != null) {
      // Each frame is preceded by ag.NewLine. An empty stack trace adds no lines.
      for (final StackTraceElement stackTraceElement : getStackTrace()) {
        sb.Hh(ag.NewLine);
        sb.Hh(stackTraceElement.toString());
      }
    }

    return sb.toString();
  }
}
