/*
 * Signals an encoding failure as an ArgumentException, optionally recording which char could not
 * be encoded and where; the no-argument form supplies a fixed range message instead.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

public final class EncoderFallbackException extends ArgumentException {
   private char charUnknown;
   /**
    * Only the three-argument constructor overwrites this and charUnknown. Otherwise they stay -1
    * and '\0'.
    */
   private int index = -1;

   public EncoderFallbackException() {
      super("Value does not fall within the expected range.");
   }

   /**
    * Neither value is checked, so an index of -1 or a '\0' passed here reads the same as the
    * defaults.
    */
   public EncoderFallbackException(String message, char charUnknown, int index) {
      super(message);
      this.charUnknown = charUnknown;
      this.index = index;
   }
}
