/*
 * Registers a StandardEnumInfo table with EnumBase, once, at class initialization. It holds four
 * named Integer values: 0, then the consecutive codes 8225 to 8227.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class PunctuationTable extends EnumBase {
  private PunctuationTable() {

  }

  static {
    EnumBase.register(new StandardEnumInfo(PunctuationTable.class, Integer.class) {
      {
        addValue(StringDecoder.decode(new byte[] {}), 0);
        addValue(StringDecoder.decode(new byte[] {}), 8225);
        addValue(StringDecoder.decode(new byte[] {}), 8226);
        addValue(StringDecoder.decode(new byte[] {}), 8227);
      }
    });
  }
}
