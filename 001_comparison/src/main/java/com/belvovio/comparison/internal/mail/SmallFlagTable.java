/*
 * Registers a FlagsEnumInfo table of three named single-bit Integer values with EnumBase, once, at
 * class initialization.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class SmallFlagTable extends EnumBase {
  private SmallFlagTable() {

  }

  static {
    EnumBase.register(new FlagsEnumInfo(SmallFlagTable.class, Integer.class) {
      {
        // The bits are 1, 2 and 4, so every combination stays within 0 to 7.
        addValue(StringDecoder.decode(new byte[] {}), 1 << 0);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 1);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 2);
      }
    });
  }
}
