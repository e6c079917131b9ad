/*
 * IOException for a missing file that can record the file's name. getMessage supplies a
 * file-specific text when no message was given. toString lays out the class name, the message, the
 * file name on its own line, the cause's message and then the stack frames.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.D;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.aX;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ag;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.bc;

/**
 * The exception that is thrown when an attempt to access a file that does not exist on disk fails.
 *
 */
@aX
public class FileNotFoundException extends IOException {

  private String fileName;

  public FileNotFoundException() {
    super("Unable to find the specified file.");
  }

  public FileNotFoundException(String message) {
    super(message);
  }

  public FileNotFoundException(String message, Throwable innerException) {
    super(message, innerException);
  }

  public FileNotFoundException(String message, String fileName) {
    super(message);
    this.fileName = fileName;
  }

  public FileNotFoundException(String message, String fileName, Throwable innerException) {
    super(message, innerException);
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  @Override
  public String getMessage() {
    // The fallback applies only when the stored message is null and a file name exists, for
    // example new FileNotFoundException(null, "x.dll"). The no-argument constructor always stores
    // its default text, so it never reaches this branch.
    if (super.getMessage() == null && fileName != null) {
      // The three pieces are joined with bc.concat into one template. bc.a is then called with
      // i.fDQ(), that template and fileName.
      return bc.a(
          com.belvovio.comparison.internal.c.a.h.internal.ms.System.c.i.fDQ(),
          bc.concat(new String[]{"Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the",
              " file specified."}), fileName);
    } else {
      return super.getMessage();
    }
  }

  @Override
  public String toString() {
    D sb = new D(FileNotFoundException.class.getCanonicalName());

    // message
    sb.h(": {0}", new Object[]{getMessage()});
    // Unlike FileLoadException, an empty file name is skipped here, and a present name goes on a
    // new line.
    if (fileName != null && fileName.length() > 0) {
      sb.Hh(ag.NewLine);
      sb.h("File name: '{0}'", new Object[]{fileName});
    }

    // innerException
    if (getCause() != null) {
      sb.h(" ---> {0}", new Object[]{getCause().getMessage()});
    }

    // stackTrace
    if (getStackTrace() != null) {
      // Each frame goes on its own line, preceded by ag.NewLine.
      for (final StackTraceElement stackTraceElement : getStackTrace()) {
        sb.Hh(ag.NewLine);
        sb.Hh(stackTraceElement.toString());
      }
    }

    return sb.toString();
  }
}
