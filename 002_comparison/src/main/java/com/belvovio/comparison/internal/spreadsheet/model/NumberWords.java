/*
 * Converts between an int and one of nine scale words, from hundreds to trillions, by delegating
 * both directions to one shared EnumLookup table: parse takes a word and format takes the number.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.bidi2.EnumLookup;

public class NumberWords {
    public static int parse(String value) {
        return WORDS.parse(value);
    }

    public static String format(int value) {
        return WORDS.format(Integer.valueOf(value));
    }


    private static final EnumLookup WORDS = new EnumLookup(1, new String[]{
            "hundreds",
            "thousands",
            "tenThousands",
            "hundredThousands",
            "millions",
            "tenMillions",
            "hundredMillions",
            "billions",
            "trillions"
    });
}
