/*
 * IOException subtype that may record a file name and builds its own string form: class name,
 * message, optional file name, the cause's message, then each stack frame.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.b.dY.D;
import com.belvovio.comparison.internal.c.a.s.c.a.ah;
import com.belvovio.comparison.internal.c.a.s.c.a.y;

@ah
public class FileLoadException extends IOException {
   /**
    * Set only by the constructors taking fileName and null otherwise, and toString uses null to
    * skip the file-name part.
    */
   private String fileName;

   public FileLoadException() {
      super("Could not load the specified file.");
   }

   public FileLoadException(String message) {
      super(message);
   }

   public FileLoadException(String message, String fileName) {
      super(message);
      this.fileName = fileName;
   }

   public FileLoadException(String message, Throwable inner) {
      super(message, inner);
   }

   public FileLoadException(String message, String fileName, Throwable inner) {
      super(message, inner);
      this.fileName = fileName;
   }

   public String getFileName() {
      return this.fileName;
   }

   @Override
   public String toString() {
      // Starts from the fully qualified class name written as a literal, so subclasses still
      // report this name rather than their own.
      D sb = new D("com.belvovio.comparison.internal.c.a.s.exceptions.FileLoadException");
      sb.p(": {0}", this.getMessage());
      if (this.fileName != null) {
         sb.p(" : {0}", this.fileName);
      }

      // Only the cause's message is included, not its type or its stack trace.
      if (this.getCause() != null) {
         sb.p(" ----> {0}", this.getCause().getMessage());
      }

      // Each stack frame is preceded by the y.do__2 value, both passed to alM in turn.
      if (this.getStackTrace() != null) {
         for (StackTraceElement element : this.getStackTrace()) {
            sb.alM(y.do__2);
            sb.alM(element.toString());
         }
      }

      return sb.toString();
   }
}
