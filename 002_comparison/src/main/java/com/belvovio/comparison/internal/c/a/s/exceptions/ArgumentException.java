/*
 * Argument-error exception that can record the name of the offending parameter and appends it to
 * the message text returned by getMessage.
 */
package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.c.a.ar;

public class ArgumentException extends SystemException {
   private String paramName;

   /**
    * Supplies a fixed default message when the caller gives none.
    */
   public ArgumentException() {
      super("Value does not fall within the expected range.");
   }

   public ArgumentException(String message) {
      super(message);
   }

   public ArgumentException(String message, Throwable cause) {
      super(message, cause);
   }

   /**
    * paramName stays null in the constructors that do not take it, and getMessage then treats it
    * as absent.
    */
   public ArgumentException(String message, String paramName) {
      super(message);
      this.paramName = paramName;
   }

   public ArgumentException(String message, String paramName, Throwable cause) {
      super(message, cause);
      this.paramName = paramName;
   }

   /**
    * Gets a message that describes the current exception.
    */
   @Override
   public String getMessage() {
      // Null and empty names are both skipped, so the message is unchanged; otherwise a newline
      // and the result of ar.m on the name template follow the base message, and because the base
      // toString calls getMessage, that line also appears there.
      if (this.paramName != null && this.paramName.length() > 0) {
         return super.getMessage() + "\n" + ar.m("Parameter name: {0}", this.paramName);
      } else {
         return super.getMessage();
      }
   }

   /**
    * Gets the name of the parameter that causes this exception.
    */
   public String getParamName() {
      return this.paramName;
   }
}
