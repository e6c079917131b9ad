/*
 * Static wrappers that hand a string and a caller-supplied out array to a parser's tryParse and
 * return its boolean. One handles ints, and two handle longs through different parsers,
 * LongFormatter and LongParser.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.vendor.formats.mail.runtime.lang.LongFormatter;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.LongParser;

class PatternMatcher {
  public static boolean matchesInts(String input, int[] out) {
    return IntFormatter.tryParse(input, out);
  }

  public static boolean matchesLongs(String input, long[] out) {
    return LongFormatter.tryParse(input, out);
  }

  public static boolean matchesLongsAlt(String input, long[] out) {
    return LongParser.tryParse(input, out);
  }
}
