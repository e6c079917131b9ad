package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryReader;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.io.BinaryWriter;

/**
 * A 32-bit value followed by a BulletInfo property block.
 */
public class StyleEntry {
  private long value;
  private BulletInfo props = new BulletInfo();

  /**
   * Gets the value of {@link StyleEntry} entry.
   *
   * @return the value
   */
  public long getValue() {
    return value;
  }

  /**
   * Sets the value of {@link StyleEntry} entry.
   *
   * @param value the value
   */
  public void setValue(long value) {
    this.value = value;
  }

  /**
   * Gets the properties of {@link StyleEntry} entry.
   *
   * @return the props
   */
  public BulletInfo getProperties() {
    return props;
  }

  void read(BinaryReader reader) {
    value = reader.readUInt32();
    // A fresh instance is made so that no flags from an earlier read survive.
    this.props = new BulletInfo();
    props.read(reader);
  }

  void write(BinaryWriter writer) {
    writer.writeUInt32(value);
    props.write(writer);
  }

  /**
   * Gets the size.
   *
   * @return the size.
   */
  int size() {
    // 4 bytes for value, plus the property block.
    return 4 + props.size();
  }

  /**
   * Compares only the properties; value is ignored.
   */
  boolean equalTo(StyleEntry otherObj) {
    return props.equalTo(otherObj.props);
  }
}
