/*
 * Registers a FlagsEnumInfo table of two named Integer bits, 1 and 2, with EnumBase, once, when
 * the class is first initialized. Their combinations range from 0 to 3.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class TwoFlagTable extends EnumBase {
  private TwoFlagTable() {

  }

  static {
    EnumBase.register(new FlagsEnumInfo(TwoFlagTable.class, Integer.class) {
      {
        addValue(StringDecoder.decode(new byte[] {}), 1 << 0);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 1);
      }
    });
  }
}
