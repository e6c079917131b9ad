/*
 * Rounds a long value up to the next multiple of four.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams;

import com.belvovio.comparison.internal.vendor.ported.runtime.system.helpers.BitOps;

public class CheckDigit {

  public static long appendCheckDigit(long incr) {
    long increaseValue = incr;
    // For 13 the remainder is 1, so checksum is 3 and the result is 16. A multiple of four gives
    // checksum 4 and comes back unchanged.
    long checksum = 4L - BitOps.toUnsigned(BitOps.toUnsigned(incr, 10) % 4L, 10);
    if (BitOps.toUnsignedObject(Long.valueOf(checksum), 10) != 4L) {
      increaseValue = BitOps.toUnsigned(BitOps.toUnsigned(increaseValue, 10) + BitOps.toUnsigned(checksum, 10), 10);
    }
    return increaseValue;
  }
}
