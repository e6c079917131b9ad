/*
 * Turns list counters into text: zero-based numbers become lower-case letter sequences in a
 * bijective base-26 scheme, and positive integers become lower-case Roman numerals by greedy
 * subtraction over two parallel tables.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.ArrayHelper;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.dotnet.system.StringUtils;
import com.belvovio.comparison.internal.platform.ported.pd.runtime.text.TextBuilder;

public final class CounterStyles {
    /**
     * Paired index by index with ROMAN_VALUES; both run in ascending order and include the
     * subtractive pairs such as iv and cm, so the greedy loop never needs to look ahead.
     */
    private static final String[] ROMAN_SYMBOLS = {"i", "iv", "v", "ix", "x", "xl", "l", "xc", "c", "cd", "d",
            "cm", "m"};
    private static final int[] ROMAN_VALUES = {1, 4, 5, 9, 10, 40, 50, 90, 100, 400, 500, 900, 1000};

    // Converts a zero-based number to a lower-case letter sequence.
    public static String toLetters(int number) {
        TextBuilder builder = new TextBuilder();
        // The last letter comes straight from number % 26, so 0 gives "a" and 25 gives "z"; number
        // must be non-negative, since a negative remainder cannot index the alphabet.
        int lastDigit = number % 26;
        int rest = number / 26;
        if (rest > 0) {
            while (rest > 0) {
                int digit = rest % 26;
                // A zero digit stands for 'z' in a higher place, and subtracting 26 before
                // dividing borrows from the next place: for 701 the last letter is 'z', rest is
                // 26, the digit 0 inserts 'z', and rest becomes 0, giving "zz".
                if (digit == 0) {
                    builder.insert(0, "abcdefghijklmnopqrstuvwxyz".charAt(26 - 1));
                    rest -= 26;
                } else {
                    // The leading space shifts the alphabet so that digit 1 maps to 'a'; 26 leaves
                    // rest 1 and gives "aa", and 702 gives "aaa".
                    builder.insert(0, " abcdefghijklmnopqrstuvwxyz".charAt(digit));
                }
                rest /= 26;
            }
            builder.append("abcdefghijklmnopqrstuvwxyz".charAt(lastDigit));
        } else {
            builder.append("abcdefghijklmnopqrstuvwxyz".charAt(lastDigit));
        }
        return builder.toString();
    }

    public static String toRoman(int number) {
        if (number <= 0) {
            return StringUtils.EMPTY;
        }
        TextBuilder builder = new TextBuilder();
        int remaining = number;
        // Walks from 1000 downward, so 1994 takes m, cm, xc and iv to give "mcmxciv".
        for (int i = ArrayHelper.wrap(ROMAN_VALUES).getLength() - 1; i >= 0; --i) {
            while (remaining >= ROMAN_VALUES[i]) {
                remaining -= ROMAN_VALUES[i];
                builder.append(ROMAN_SYMBOLS[i]);
            }
        }
        return builder.toString();
    }
}
