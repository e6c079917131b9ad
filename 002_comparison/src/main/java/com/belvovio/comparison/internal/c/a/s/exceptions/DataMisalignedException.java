package com.belvovio.comparison.internal.c.a.s.exceptions;

public final class DataMisalignedException extends SystemException {
   /**
    * Constructor without arguments.
    */

   public DataMisalignedException() {
      super("A datatype misalignment was detected in a load or store instruction.");
      // Every constructor sets the same code, so getHResult returns it whichever constructor built
      // the instance.
      setErrorCode(-2146233023);
   }

   /**
    * Constructor with argument.
    *
    * @param message
    */

   public DataMisalignedException(String message) {
      super(message);
      setErrorCode(-2146233023);
   }

   /**
    * Constructor with argument.
    *
    * @param message
    * @param innerException
    */

   public DataMisalignedException(String message, Throwable innerException) {
      super(message, innerException);
      setErrorCode(-2146233023);
   }
}
