/*
 * Reads the start of an ITSF-signed header from a StreamReader and keeps a start offset, an end
 * offset and a SourceFont picked from the header's language id. parseHeader is the only way to
 * build one, and the getters just return what it read.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.LocaleInfo;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;

final class ChmHeader {
   private long start;
   private long end;
   private SourceFont decoder;

   private ChmHeader(long start, long end, SourceFont decoder) {
      this.start = start;
      this.end = end;
      this.decoder = decoder;
   }

   static ChmHeader parseHeader(StreamReader reader) throws Exception {
      // The first 4 bytes must spell "ITSF"; any other value throws IllegalStateException before
      // more bytes are read.
      String signature = new String(reader.readBytes(4));
      if (!"ITSF".equals(signature)) {
         throw new IllegalStateException("Expected initial header start signature 'ITSF' here but got something else.");
      } else {
         int version = reader.readUInt32();
         // Skips 12 bytes after the version so that the next read lands on the language id.
         reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 12L);
         int languageId = reader.readInt32();
         SourceFont decoder = openDecoder(languageId);
         // Skips 48 bytes, which leaves the stream at the two 64-bit start and length values.
         reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() + 48L);
         long start = reader.readInt64();
         long length = reader.readInt64();
         // The version is masked to 32 bits so it compares as unsigned. From version 3 on, an
         // explicit end is read; below that, end is start + length, e.g. start 96 and length 24
         // give 120.
         long end = ((long)version & 4294967295L) >= 3L ? reader.readInt64() : start + length;
         return new ChmHeader(start, end, decoder);
      }
   }

   final long getStart() {
      return this.start;
   }

   final long getEnd() {
      return this.end;
   }

   final SourceFont getDecoder() {
      return this.decoder;
   }

   /**
    * Starts from SourceFont.getDefault() and keeps it if the culture lookup or the code-page
    * mapping throws IllegalArgumentException or UnsupportedOperationException; any other exception
    * propagates to parseHeader.
    */
   private static SourceFont openDecoder(int languageId) {
      SourceFont decoder = SourceFont.getDefault();

      try {
         LocaleInfo culture = LocaleInfo.getCulture(languageId);
         int codePage = culture.getTextInfo().getAnsiCodePage();
         decoder = SourceFont.forCodePage(codePage);
         return decoder;
      } catch (IllegalArgumentException e) {
         return decoder;
      } catch (UnsupportedOperationException e) {
         return decoder;
      }
   }
}
