/*
 * Reads a block of twelve two-byte fields from a buffer and returns its reported size. The first
 * field is that size and is not stored. The next seven are kept as unsigned values and the last
 * four as signed shorts. The caller gets a size no smaller than the bytes read.
 */
package com.belvovio.comparison.internal.thirdparty.shaded.imaging.graphics.vector.io.metafile.parser.core.format.structures;

import com.belvovio.comparison.internal.wmf.reader.BinaryReader;

public final class Header {

   /**
    * value1 to value7 come from unsigned reads, so each holds 0 to 65535.
    */
   int value1;
   int value2;
   int value3;
   int value4;
   int value5;
   int value6;
   int value7;
   short value8;
   short value9;
   short value10;
   short value11;

   public int read(byte[] buffer, int offset) {
      // The size field is read first and only returned, never kept on the object.
      int size = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;
      this.value1 = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;
      this.value2 = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;
      this.value3 = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;
      this.value4 = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;
      this.value5 = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;
      this.value6 = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;
      this.value7 = BinaryReader.readUnsignedShort(buffer, offset);
      offset += 2;

      // The last four fields use signed reads, so each can be negative.
      this.value8 = BinaryReader.readShort(buffer, offset);
      offset += 2;
      this.value9 = BinaryReader.readShort(buffer, offset);
      offset += 2;
      this.value10 = BinaryReader.readShort(buffer, offset);
      offset += 2;
      this.value11 = BinaryReader.readShort(buffer, offset);
      offset += 2;
      // the reported size is never less than 24
      if (size < 24) {
         size = 24;
      }

      return size;
   }
}
