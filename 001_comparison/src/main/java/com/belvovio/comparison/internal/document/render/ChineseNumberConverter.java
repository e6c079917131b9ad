/*
 * Spells an int as a numeral string built from a table of digit and place-unit strings. convert
 * looks up 0 to 10 directly and builds 11 to 19 as the ten numeral plus a digit. Larger values go
 * to the recursive spell, which splits a number at the largest place unit below it and inserts the
 * zero numeral where a place is skipped.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.vendor.library.document.support.lang.StringHelper;
import com.belvovio.comparison.internal.vendor.library.document.system.collections.Generic.SortedDictionary;

import java.util.ArrayList;
import java.util.List;

class ChineseNumberConverter extends NumberConverterBase {
    private static final SortedDictionary<Integer, String> numerals;
    /**
     * Built lazily from the table keys on first use and then shared. spell reads it by position,
     * so with ascending keys index 10 holds 10 and indexes 11 to 14 hold 100, 1000, 10000 and
     * 100000000.
     */
    private static List<Integer> unitValues;

    static {
        numerals = new SortedDictionary<>();
        numerals.addItem(0, "\u3007");
        numerals.addItem(1, "\u4E00");
        numerals.addItem(2, "\u4E8C");
        numerals.addItem(3, "\u4E09");
        numerals.addItem(4, "\u56DB");
        numerals.addItem(5, "\u4E94");
        numerals.addItem(6, "\u516D");
        numerals.addItem(7, "\u4E03");
        numerals.addItem(8, "\u516B");
        numerals.addItem(9, "\u4E5D");
        numerals.addItem(10, "\u5341");
        numerals.addItem(100, "\u767E");
        numerals.addItem(1000, "\u5343");
        numerals.addItem(10_000, "\u4E07");
        numerals.addItem(100_000_000, "\u4EBF");
    }

    private static List<Integer> getUnits() {
        if (unitValues == null) {
            unitValues = new ArrayList<Integer>();
            for (int key : ChineseNumberConverter.numerals.getKeys()) {
                unitValues.add(key);
            }
        }

        return unitValues;
    }

    @Override
    public String convert(int numberIndex) {
        // For 11 to 19 the leading one is dropped, so 15 becomes the ten numeral then five.
        // Calling spell(15) directly would give one, ten, five.
        if (numberIndex <= 10) {
            return numerals.get_Item(numberIndex);
        } else if (numberIndex < 20) {
            // 11..19
            return StringHelper.concat(new String[]{numerals.get_Item(10), spell(numberIndex % 10, null)});
        } else {
            return spell(numberIndex, null);
        }
    }

    private String spell(int number, Integer prevUnit) {
        // A null previous unit becomes Integer.MIN_VALUE, so the zero-prefix checks below never
        // fire for a top-level call.
        if (prevUnit == null) {
            prevUnit = Integer.MIN_VALUE;
        }

        if (number < 10) {
            String digit = numerals.get_Item(number);
            if (prevUnit > number) {
                return StringHelper.concat(new String[]{numerals.get_Item(0), digit});
            } else {
                return digit;
            }
        }

        // Finds the first unit above the number and splits at the unit before it. For example, 105
        // skips 100 and stops at 1000 with prevValue 100. The remainder 5 is then spelled with
        // prevUnit 10, and since 5 is below 10 it gets the zero numeral: one, hundred, zero, five.
        for (int i = 11; i < getUnits().size(); i++) {
            int prevValue = getUnits().get(i - 1);
            Integer prePrevUnit = null;
            if (prevValue >= 100) {
                prePrevUnit = getUnits().get(i - 2);
            }

            if (number >= getUnits().get(i)) {
                continue;
            } else {
                int remainder = number % prevValue;

                String str =
                        spell(number / prevValue, null) + numerals.get_Item(prevValue);
                if (remainder != 0) {
                    str += spell(remainder, prePrevUnit);
                }
                if (prevUnit > number) {
                    str = numerals.get_Item(0) + str;
                }
                return str;
            }
        }

        // Reached only at or above 100000000, so the quotient is at most 21 for an int. The
        // remainder is spelled with prevUnit 10000000, so any remainder below that gets a leading
        // zero.
        int remainder = number % 100_000_000;
        String str =
                StringHelper.concat(new String[]{spell(number / 100_000_000, null), numerals.get_Item(100_000_000)});
        if (remainder != 0) {
            str = StringHelper.concat(new String[]{str, spell(remainder, 10_000_000)});
        }
        return str;
    }
}
