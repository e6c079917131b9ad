/*
 * Record carrying one 32-bit value held in a long: readBody reads four bytes, writeBody writes
 * them back, and getRecordSize reports the fixed 4-byte body.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.bits.BitOps;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataReader;
import com.belvovio.comparison.internal.thirdparty.office.presentation.runtime.system.io.BinaryDataWriter;

public class DoubleValueRecord extends Record2 {
  private long value;

  DoubleValueRecord() {
      getHeader().setType(BitOps.toInt(Integer.valueOf(1055), 9));
    }

  @Override
  protected void readBody(BinaryDataReader reader) {
    // The value is kept in a long, which is wide enough for any unsigned 32-bit value.
    value = reader.readUInt32();
  }

  @Override
  public void writeBody(BinaryDataWriter writer) {
    writer.writeUInt32(BitOps.toLong(value, 10));
  }

  @Override
  public int getRecordSize() {
    return 4;
  }
}
