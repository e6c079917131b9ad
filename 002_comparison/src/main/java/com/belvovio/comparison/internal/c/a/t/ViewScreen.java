/*
 * Registers fourteen named integer values with EnumBase in a static initializer, so they exist as
 * soon as the class is loaded. The numbers run from 1 to 15 but skip 9, and they are not added in
 * numeric order.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/**
 Defines the standard views.
 */
public final class ViewScreen extends EnumBase {
  static { EnumBase.register(new EnumBase.SimpleValues(ViewScreen.class, Integer.class) {{ addValue(StringDecoder.decode(new byte[] {}), 13L); addValue(StringDecoder.decode(new byte[] {}), 1L); addValue(StringDecoder.decode(new byte[] {}), 2L); addValue(StringDecoder.decode(new byte[] {}), 3L); addValue(StringDecoder.decode(new byte[] {}), 6L); addValue(StringDecoder.decode(new byte[] {}), 8L); addValue(StringDecoder.decode(new byte[] {}), 12L); addValue(StringDecoder.decode(new byte[] {}), 7L); addValue(StringDecoder.decode(new byte[] {}), 15L); addValue(StringDecoder.decode(new byte[] {}), 10L); addValue(StringDecoder.decode(new byte[] {}), 4L); addValue(StringDecoder.decode(new byte[] {}), 11L); addValue(StringDecoder.decode(new byte[] {}), 5L); addValue(StringDecoder.decode(new byte[] {}), 14L); }}); }
  /**
   * The private constructor keeps other classes from creating instances.
   */
  private ViewScreen() {}
}
