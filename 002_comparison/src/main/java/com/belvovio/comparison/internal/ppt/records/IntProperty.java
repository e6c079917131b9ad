package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryWriter;

/**
 * Record type 3999 with a body of one signed 32-bit integer.
 */
public class IntProperty extends ParentedRecord {
  private int value;

  /**
   * Initializes a new instance of IntProperty.
   *
   * @param parent The parent state.
   */
  public IntProperty(RecordState parent) {
    super(parent);
    getHeader().setRecordType(3999);
  }

  /**
   * Reads the record body.
   *
   * @param reader The reader.
   */
  @Override
  protected void readBody(BinaryReader reader) {
    value = reader.readInt32();
  }

  /**
   * Writes the body to the specified writer.
   *
   * @param writer The writer.
   */
  @Override
  public void writeBody(BinaryWriter writer) {
    // readBody, writeBody and getRecordSize must agree on this 4-byte body.
    writer.writeInt32(value);
  }

  /**
   * Gets the size of the record body.
   */
  @Override
  public int getRecordSize() {
    return 4;
  }

  /**
   * Gets the value.
   */
  public int getValue() {
    return value;
  }

  /**
   * Sets the value.
   */
  public void setValue(int value) {
    this.value = value;
  }
}
