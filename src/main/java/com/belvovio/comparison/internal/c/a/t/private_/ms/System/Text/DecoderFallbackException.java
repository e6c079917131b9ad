/*
 * An ArgumentException subtype that may record the undecodable bytes and their index. Only the
 * three-argument constructor fills these.
 */
package com.belvovio.comparison.internal.c.a.t.private_.ms.System.Text;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentException;

public final class DecoderFallbackException extends ArgumentException {
   private byte[] bytesUnknown;
   /**
    * Starts at -1, so instances built without a position keep -1 as "no index recorded".
    */
   private int index = -1;

   public DecoderFallbackException() {
      this("Value does not fall within the expected range.");
   }

   public DecoderFallbackException(String message) {
      super(message);
   }

   public DecoderFallbackException(String message, byte[] bytesUnknown, int index) {
      super(message);
      this.bytesUnknown = bytesUnknown;
      this.index = index;
   }
}
