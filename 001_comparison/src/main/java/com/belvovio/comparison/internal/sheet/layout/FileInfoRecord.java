/*
 * Builds the data block of a record of type 198 from a pivot field's counts, flags, source type
 * and name. The block is sized once as 21 fixed bytes plus the name, one byte per character for a
 * single-byte name and two otherwise, so "Data" gives 25. The values are then copied in at fixed
 * offsets.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.runtime.core.NumberBytes;

class FileInfoRecord extends BiffRecord {
  FileInfoRecord(PivotFieldBase field) {
    setRecordType(198);
    int offset = 0;
    // fixed part followed by the name, one or two bytes per character
    int length = 0 + 21;
    int nameSize = StringEncoder.isSingleByte(field.name) ? field.name.length() : field.name.length() * 2;
    length += nameSize;
    this.setDataLength((short)length);
    this.data = new byte[this.getDataLength()];
    System.arraycopy(NumberBytes.getBytes(field.getRecordCount()), 0, this.data, offset, 4);
    // A stream id of 0 is written as 1 in bytes 4 to 5.
    if (field.streamId == 0) {
      System.arraycopy(NumberBytes.getBytes(1), 0, this.data, offset + 4, 2);
    } else {
      System.arraycopy(NumberBytes.getBytes(field.streamId), 0, this.data, offset + 4, 2);
    }

    System.arraycopy(NumberBytes.getBytes(field.flags), 0, this.data, offset + 6, 2);
    offset += 8;
    System.arraycopy(NumberBytes.getBytes(field.usedRecordCount), 0, this.data, offset, 2);
    System.arraycopy(NumberBytes.getBytes(field.getFieldCount()), 0, this.data, offset + 2, 2);
    // Bytes 12 to 13 stay zero when the field has no cacheFields list.
    if (field.cacheFields != null) {
      System.arraycopy(NumberBytes.getBytes(field.cacheFields.size()), 0, this.data, offset + 4, 2);
    }

    System.arraycopy(NumberBytes.getBytes(1), 0, this.data, offset + 6, 2);
    offset += 8;
    System.arraycopy(NumberBytes.getBytes((int)field.getSourceType()), 0, this.data, offset, 2);
    offset += 2;
    String name = field.name;
    // The two-byte prefix counts characters, not bytes, and the name itself is written from byte
    // 20.
    System.arraycopy(NumberBytes.getBytes((short)name.length()), 0, this.data, offset, 2);
    offset += 2;
    int end = offset + StringEncoder.writeString(this.data, offset, name);
  }
}
