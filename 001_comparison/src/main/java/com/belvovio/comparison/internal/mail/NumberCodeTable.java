/*
 * Registers a StandardEnumInfo table of 21 named Integer codes with EnumBase, once, when the class
 * is first initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

public final class NumberCodeTable extends EnumBase {
  private NumberCodeTable() {

  }

  static {
    EnumBase.register(new StandardEnumInfo(NumberCodeTable.class, Integer.class) {
      {
        // The codes run 0 through 12 without gaps, which makes 13 entries.
        addValue(StringDecoder.decode(new byte[] {}), 0);
        addValue(StringDecoder.decode(new byte[] {}), 1);
        addValue(StringDecoder.decode(new byte[] {}), 2);
        addValue(StringDecoder.decode(new byte[] {}), 3);
        addValue(StringDecoder.decode(new byte[] {}), 4);
        addValue(StringDecoder.decode(new byte[] {}), 5);
        addValue(StringDecoder.decode(new byte[] {}), 6);
        addValue(StringDecoder.decode(new byte[] {}), 7);
        addValue(StringDecoder.decode(new byte[] {}), 8);
        addValue(StringDecoder.decode(new byte[] {}), 9);
        addValue(StringDecoder.decode(new byte[] {}), 10);
        addValue(StringDecoder.decode(new byte[] {}), 11);
        addValue(StringDecoder.decode(new byte[] {}), 12);
        // Code 13 is skipped. The run picks up at 14 and goes on to 20.
        addValue(StringDecoder.decode(new byte[] {}), 14);
        addValue(StringDecoder.decode(new byte[] {}), 15);
        addValue(StringDecoder.decode(new byte[] {}), 16);
        addValue(StringDecoder.decode(new byte[] {}), 17);
        addValue(StringDecoder.decode(new byte[] {}), 18);
        addValue(StringDecoder.decode(new byte[] {}), 19);
        addValue(StringDecoder.decode(new byte[] {}), 20);
        // The last entry jumps from 20 to 23, leaving out 21 and 22.
        addValue(StringDecoder.decode(new byte[] {}), 23);
      }
    });
  }
}
