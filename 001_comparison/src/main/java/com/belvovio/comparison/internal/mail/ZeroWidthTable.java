/*
 * Registers a StandardEnumInfo table of five named Integer values with EnumBase, once, at class
 * initialization.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class ZeroWidthTable extends EnumBase {
  private ZeroWidthTable() {

  }

  static {
    EnumBase.register(new StandardEnumInfo(ZeroWidthTable.class, Integer.class) {
      {
        addValue(StringDecoder.decode(new byte[] {}), 0);
        // After 0, the codes run consecutively from 8202 through 8205.
        addValue(StringDecoder.decode(new byte[] {}), 8202);
        addValue(StringDecoder.decode(new byte[] {}), 8203);
        addValue(StringDecoder.decode(new byte[] {}), 8204);
        addValue(StringDecoder.decode(new byte[] {}), 8205);
      }
    });
  }
}
