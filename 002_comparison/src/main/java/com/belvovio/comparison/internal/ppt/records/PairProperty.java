package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryWriter;

/**
 * Record type 4063 with a body of two signed 32-bit integers, first then second.
 */
public class PairProperty extends ParentedRecord {
  private int first;
  private int second;

  public int getFirst() {
    return first;
  }

  public void setFirst(int value) {
    first = value;
  }

  public int getSecond() {
    return second;
  }

  public void setSecond(int value) {
    second = value;
  }

  /**
   * Initializes a new instance of PairProperty.
   *
   * @param parent The parent state.
   */
  public PairProperty(RecordState parent) {
    super(parent);
    getHeader().setRecordType(4063);
  }

  /**
   * Reads the record body.
   *
   * @param reader The reader.
   */
  @Override
  protected void readBody(BinaryReader reader) {
    // The order must match writeBody, because both fields have the same width and a swap would go
    // unnoticed.
    first = reader.readInt32();
    second = reader.readInt32();
  }

  /**
   * Writes the body to the specified writer.
   *
   * @param writer The writer.
   */
  @Override
  public void writeBody(BinaryWriter writer) {
    writer.writeInt32(first);
    writer.writeInt32(second);
  }

  /**
   * Gets the size of the record body.
   */
  @Override
  public int getRecordSize() {
    // Two 4-byte integers.
    return 8;
  }
}
