package com.belvovio.comparison.internal.c.a.s.exceptions;

import com.belvovio.comparison.internal.c.a.s.c.a.ah;

@ah
public final class DecoderFallbackException extends ArgumentException {
   private byte[] bytesUnknown = null;

   private int index = 0;

   /**
    * Constructor with argument.
    *
    * @param message
    * @param bytesUnknown
    * @param index
    */
   public DecoderFallbackException(String message, byte[] bytesUnknown, int index) {
      super(message);
      // The array is stored by reference, and getBytesUnknown returns that same array. Changes
      // made through either side are visible to both.
      this.bytesUnknown = bytesUnknown;
      this.index = index;
   }

   /**
    * The bytes that could not be decoded.
    */

   public final byte[] getBytesUnknown() {
      return this.bytesUnknown;
   }

   /**
    * The position in the input byte stream of the byte that could not be translated.
    */

   public final int getIndex() {
      // This is the index given at construction; it defaults to 0 only as a field initialiser.
      return this.index;
   }
}
