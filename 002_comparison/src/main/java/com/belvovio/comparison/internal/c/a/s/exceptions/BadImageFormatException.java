package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.c.a.ar;

public class BadImageFormatException extends SystemException {
   private String fileName;

   public BadImageFormatException() {
      // This default text is the same as ArgumentException's default text, with no trailing
      // period.
      super("Value does not fall within the expected range");
   }

   public BadImageFormatException(String message) {
      super(message);
   }

   public BadImageFormatException(String message, Throwable cause) {
      super(message, cause);
   }

   /**
    * The second string is a file name, not a format argument; it only affects getMessage.
    */
   public BadImageFormatException(String message, String fileName) {
      super(message);
      this.fileName = fileName;
   }

   public BadImageFormatException(String message, String fileName, Throwable cause) {
      super(message, cause);
      this.fileName = fileName;
   }

   /**
    * Gets a message that describes the current exception.
    */
   @Override
   public String getMessage() {
      // The file-name line is added only when the name is non-null and non-empty; otherwise the
      // base message is returned unchanged.
      if (this.fileName != null && this.fileName.length() > 0) {
         return super.getMessage() + "\n" + ar.m("File name: {0}", this.fileName);
      } else {
         return super.getMessage();
      }
   }

   /**
    * Gets the name of the file that caused this exception.
    *
    * @return The file name, or null if none was given.
    */
   public String getFileName() {
      // This returns null when neither file-name constructor was used.
      return this.fileName;
   }
}
