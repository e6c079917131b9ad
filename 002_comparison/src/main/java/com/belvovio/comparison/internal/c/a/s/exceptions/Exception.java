package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.b.jN.e;
import com.belvovio.comparison.internal.c.a.s.c.a.aB;
import com.belvovio.comparison.internal.c.a.s.c.a.y;

/**
 * Extends RuntimeException, so neither this class nor its subclasses ever need a throws clause.
 */
public class Exception extends RuntimeException {
   /**
    * This stays 0 unless a subclass sets it through setErrorCode or setHResult.
    */
   int hResult = 0;

   /**
    * Initializes a new instance of the Exception class.
    */
   public Exception() {
      super("Exception of type System.Exception was thrown.");
   }

   /**
    * Initializes a new instance of the Exception class with a specified
    * error message.
    *
    * @param message The message that describes the error.
    */
   public Exception(String message) {
      super(message);
   }

   /**
    * Initializes a new instance of the Exception class with a specified
    * error message and a reference to the inner exception that is the cause of
    * this exception.
    *
    * @param message The error message that explains the reason for the exception.
    * @param cause   The exception that is the cause of the current exception.
    */
   public Exception(String message, Throwable cause) {
      super(message, cause);
   }

   public Exception(Throwable cause) {
      super(cause);
   }

   /**
    * Gets the Exception instance that caused the current exception.
    */
   public Throwable getInnerException() {
      return this.getCause();
   }

   /**
    * Gets the runtime type of the current instance.
    *
    * @return The exact runtime type of the current instance.
    */
   public aB getType() {
      return e.aw(this.getClass());
   }

   /**
    * This is an alias for setHResult; both write the same field.
    */
   protected void setErrorCode(int hr) {
      this.setHResult(hr);
   }

   protected int getHResult() {
      return hResult;
   }

   protected void setHResult(int hResult) {
      this.hResult = hResult;
   }

   /**
    * Creates and returns a string representation of the current exception.
    */
   @Override
   public String toString() {
      String s;
      String message = this.getMessage();
      // A null or empty message leaves just the class text. getClass().toString() carries a "class
      // " prefix, for example "class a.b.C: text".
      if (message != null && message.length() > 0) {
         s = this.getClass().toString() + ": " + message;
      } else {
         s = this.getClass().toString();
      }

      if (this.getCause() != null) {
         // The cause's own toString is nested here, so a chain of these exceptions prints each
         // level inside the previous one.
         s = s + " ---> " + this.getCause().toString() + y.do__2 + "   --- End of inner exception stack trace ---";
      }

      // Frames are appended in stack order, each preceded by y.do__2. Without frames, the string
      // ends after the message or cause part.
      if (this.getStackTrace() != null && this.getStackTrace().length > 0) {
         for (StackTraceElement element : this.getStackTrace()) {
            s = s + y.do__2 + element.toString();
         }
      }

      return s;
   }
}
