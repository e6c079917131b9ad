/*
 * Registers a table of ten names against the single-bit Integer values 1 << 0 through 1 << 9 with
 * EnumBase, built as a FlagsEnumInfo. The static block runs once, when the class is first
 * initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class BitFlagTable extends EnumBase {
  /**
   * The private constructor means no instance is ever created.
   */
  private BitFlagTable() {

  }

  static {
    EnumBase.register(new FlagsEnumInfo(BitFlagTable.class, Integer.class) {
      {
        // Each entry takes its own bit, from 1 << 0 = 1 up to 1 << 9 = 512, so no two entries
        // share a bit.
        addValue(StringDecoder.decode(new byte[] {}), 1 << 0);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 1);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 2);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 3);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 4);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 5);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 6);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 7);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 8);
        addValue(StringDecoder.decode(new byte[] {}), 1 << 9);
      }
    });
  }
}
