/*
 * Enum-style type with an Integer underlying type whose four values, 0 to 3, are registered with
 * EnumBase when the class loads; the private constructor blocks instantiation from other classes.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntegerValueType2 extends EnumBase {

  private IntegerValueType2() {}

  static {
    EnumBase.register(new EnumBase.StandardEnumInfo(IntegerValueType2.class, Integer.class) {
      {
        addValue(Jf.a(new byte[] {}), 0L);
        addValue(Jf.a(new byte[] {}), 0x0001L);
        addValue(Jf.a(new byte[] {}), 0x0002L);
        addValue(Jf.a(new byte[] {}), 0x0003L);
      }
    });
  }
}
