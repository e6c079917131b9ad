/*
 * Registers a StandardEnumInfo table of eight named Integer codes with EnumBase, once, when the
 * class is first initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class CodeTypeTable extends EnumBase {
  private CodeTypeTable() {

  }

  static {
    EnumBase.register(new StandardEnumInfo(CodeTypeTable.class, Integer.class) {
      {
        // The entries are added in the order written: 4 comes before 3, and no value lies between
        // 4 and 10.
        addValue(StringDecoder.decode(new byte[] {}), 0);
        addValue(StringDecoder.decode(new byte[] {}), 1);
        addValue(StringDecoder.decode(new byte[] {}), 2);
        addValue(StringDecoder.decode(new byte[] {}), 4);
        addValue(StringDecoder.decode(new byte[] {}), 3);
        addValue(StringDecoder.decode(new byte[] {}), 10);
        addValue(StringDecoder.decode(new byte[] {}), 11);
        addValue(StringDecoder.decode(new byte[] {}), 12);
      }
    });
  }
}
