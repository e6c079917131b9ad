package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.StringUtil;
import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.text.CharEncoding;

/**
 * Record type 4000, whose body holds the string's encoded characters.
 */
public class StringProperty extends PropertyRecord {
  /**
   * Initializes a new instance of StringProperty.
   *
   * @param parentRecord The parent record state.
   */
  public StringProperty(RecordState parentRecord) {
    super(parentRecord);
    getHeader().setRecordType(4000);
  }

  /**
   * Gets the property value as String.
   */
  @Override
  public String getString() {
    // Empty data, or no decoded characters, gives "".
    String v = "";
    if (data.length > 0) {
      char[] s = new CharEncoding().getChars(data);
      if (s != null) {
        v = StringUtil.fromChars(s);
      }
    }

    return v;
  }

  /**
   * Sets the property value as String.
   */
  @Override
  public void setString(String value) {
    // A null value leaves the existing data unchanged.
    if (value != null) {
      data = new CharEncoding().getBytes(StringUtil.toChars(value));
    }
  }
}
