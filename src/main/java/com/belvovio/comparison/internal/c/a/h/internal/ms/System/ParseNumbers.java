/*
 * Parses a long from the index in currPos[0], which works as an in-out cursor and is moved to the
 * end of the text consumed.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

import com.belvovio.comparison.internal.core.ported.dotnet.system.ArgumentNullException;

public class ParseNumbers {
    public static long stringToLong(String s, int radix, int flags, int[] currPos) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        int start = currPos[0];
        int end;
        // With flags 0x2000, parsing stops at the first non-digit. For example, "12ab" in radix 10
        // from 0 parses "12" and sets currPos[0] to 2. Otherwise the whole rest must parse, or
        // Long.parseLong throws.
        if (flags == 0x2000) {
            end = findDigitsEnd(s, radix, start);
        } else {
            end = s.length();
        }
        s = s.substring(start, end);
        currPos[0] = end;
        return Long.parseLong(s, radix);
    }

    private static int findDigitsEnd(String s, int radix, int start) {
        int pos = start;
        // One leading minus sign is taken before the digits.
        if (pos < s.length() && s.charAt(pos) == '-') {
            pos++;
        }
        while (pos < s.length() && Character.digit(s.charAt(pos), radix) != -1) {
            pos++;
        }
        return pos;
    }
}
