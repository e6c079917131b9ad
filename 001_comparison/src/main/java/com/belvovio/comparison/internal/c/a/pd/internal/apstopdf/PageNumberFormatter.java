/*
 * Turns a page number into text in the chosen numbering style: decimal digits, Roman numerals or
 * repeated letters, in lower or upper case. formatNumber picks the form and applies the case.
 * toRoman and toLetters build the raw text, and any unlisted style falls back to decimal.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.apstopdf;

import com.belvovio.comparison.internal.pdf.NumberingStyle;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Base64Converter;
import com.belvovio.comparison.internal.c.a.pd.internal.text.TextBuilder;

public class PageNumberFormatter {
    public static String formatNumber(NumberingStyle pageNumberingStyle, int number) {
        switch (pageNumberingStyle) {
            case NumeralsArabic:
                return Base64Converter.toDecimalString(number);

            case NumeralsRomanLowercase:
                return StringFormatter.toLowerCase(toRoman(number));

            case NumeralsRomanUppercase:
                return StringFormatter.toUpperCase(toRoman(number));

            case LettersLowercase:
                return StringFormatter.toLowerCase(toLetters(number));

            case LettersUppercase:
                return StringFormatter.toUpperCase(toLetters(number));

            default:
                return Base64Converter.toDecimalString(number);
        }
    }

    /**
     * Emits one M per thousand, then takes the units, tens and hundreds digits in turn from the
     * three table rows, putting each in front of the text so far. For example, 1994 gives M and
     * then CM, XC and IV, so the result is MCMXCIV; 0 gives an empty string.
     */
    private static String toRoman(int number) {
        TextBuilder t = new TextBuilder();
        String[][] anArray = { { "", "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX" }, { "", "X", "XX", "XXX", "XL", "L", "LX", "LXX", "LXXX", "XC" }, { "", "C", "CC", "CCC", "CD", "D", "DC", "DCC", "DCCC", "CM" } };

        while (number >= 1000) {
            t.append("M");
            number -= 1000;
        }

        String sValue = "";
        for (int i = 0; i < 3; i++) {
            sValue = StringFormatter.concat(new String[] { anArray[i][number % 10], sValue });
            number /= 10;
        }

        t.append(sValue);
        return t.toString();
    }

    /**
     * Letters repeat rather than carry: the letter cycles every 26 pages and its count grows by
     * one per cycle. For example, 1 gives A, 26 gives Z, 28 gives BB and 53 gives AAA.
     */
    private static String toLetters(int number) {
        int pageNumber = number - 1;

        int lettersNumber = (pageNumber / 26) + 1;

        TextBuilder t = new TextBuilder(lettersNumber);
        char letter = (char) ('A' + pageNumber % 26);

        for (int i = 1; i <= lettersNumber; ++i) {
            t.append(letter);
        }

        return t.toString();
    }
}
