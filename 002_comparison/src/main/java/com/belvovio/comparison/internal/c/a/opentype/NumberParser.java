/*
 * Helpers for reading numbers in font program data. One tests whether a byte position starts a
 * number, either a digit or a '-' followed by a digit. The other parses text as a double after
 * mapping both '.' and ',' to the current culture's decimal separator.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.core.common.shapes.runtime.interop.BitOps;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.DoubleUtil;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.globalization.CultureProvider;
import com.belvovio.comparison.internal.core.common.shapes.runtime.system.text.Encoding;

class NumberParser {
  public static boolean isNumberStartAt(byte[] data, int position) {
    if (BitOps.toChar(Byte.valueOf(data[position]), 6) == '-') {
      // A '-' in the last byte returns false instead of reading past the array.
      if (position + 1 <= data.length - 1) {
        return isDigitByte(data[position + 1]);
      }
      else {
        return false;
      }
    }
    else {
      return isDigitByte(data[position]);
    }
  }

  // Replaces both '.' and ',' with the current culture's decimal separator
  public static String normalizeDecimal(String input) {
    // Under a culture using ',' as the separator, "1.5" becomes "1,5", but "1,234.5" becomes
    // "1,234,5" with two separators.
    return StringUtil.replace(StringUtil.replace(input, ".", CultureProvider.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator()), ",", CultureProvider.getCurrentCulture().getNumberFormat().getNumberDecimalSeparator());
  }

  public static double parseDouble(String input) {
    // Starts as the most negative finite double; the method returns whatever tryParseStyled leaves
    // there.
    double result[] = {-1.7976931348623157E308};
    DoubleUtil.tryParseStyled(normalizeDecimal(input.toString()), 167, CultureProvider.getCurrentCulture(), result);
    return result[0];
  }

  private static boolean isDigitByte(byte p) {
    double b = 0;
    // The byte is decoded on its own with the default encoding, and it counts as a digit when
    // DoubleUtil.tryParse accepts the one-character string.
    String a = Encoding.getDefault().getString(new byte[] { p });
    double[] temp = { b };
    boolean result = DoubleUtil.tryParse(a, temp);
    b = temp[0];
    return result;
  }
}
