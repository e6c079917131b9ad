/*
 * Extracts bit fields from an int flags word.
 */
package com.belvovio.comparison.internal.emf.constants;

public class EmfPlusFlagUtil {
  // bits 8..15 of the flags
  public static int getHighByte(int flags) {
    return (flags & 0xff00) >> 8;
  }

  public static boolean isContinuation(int flags) {
    // True whenever bit 16 is set, e.g. 0x10000; 0xFFFF gives false.
    return (flags & 0x1_0000) > 0;
  }
}
