/*
 * Converts long values into Korean-style labels: cyclic syllables or consonants, one character per
 * digit, and spelled-out numerals. The cyclic forms index 14-entry tables with (value - 1) % 14,
 * toSinoKorean emits one character per element returned by CommonUtils.toDigitGroups, and
 * toKoreanNumeral uses native words below 100 and digit-plus-unit words up to 9,999,999. Values
 * below 1 return a fixed placeholder instead of indexing any table.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.util.ArrayList;

final class KoreanNumberWords {
    private static String[] nativeSyllables = new String[]{"가", "나", "다", "라", "마", "바", "사", "아", "자", "차", "카", "타", "파", "하"};
    private static String[] sinoDigits = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static String[] consonants = new String[]{"ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ"};
    private static String[] nativeNumbersOneToNine = new String[]{"하나", "둘", "셋", "넷", "다섯", "여섯", "일곱", "여덟", "아홉"};
    private static String[] nativeTensNames = new String[]{"열", "스물", "서른", "마흔", "쉰", "예순", "일흔", "여든", "아흔"};
    private static String[] sinoKoreanDigits = new String[]{"일", "이", "삼", "사", "오", "육", "칠", "팔", "구"};
    private static String[] magnitudeUnits = new String[]{"십", "백", "천", "만"};

    static String toKoreanOrdinal(long value) {
        if (value < 1L) {
            return "0";
        } else {
            // 1 maps to index 0, 14 to index 13, and 15 wraps back to index 0.
            int index = (int)((value - 1L) % 14L);
            return nativeSyllables[index];
        }
    }

    static String toSinoKorean(long value) {
        if (value < 1L) {
            // Values below 1 return this fixed character instead of going through the digit table.
            return "\uf9b2";
        } else {
            ArrayList digits = CommonUtils.toDigitGroups(value, 1);
            StringBuilder builder = new StringBuilder();

            // Walks the list from its last element down, so element 0 is appended last; each
            // element indexes the ten-entry table directly.
            for(int i = digits.size() - 1; i >= 0; --i) {
                CommonUtils.append(builder, sinoDigits[(Integer)digits.get(i)]);
            }

            return builder.toString();
        }
    }

    static String toKoreanConsonant(long value) {
        if (value < 1L) {
            return "0";
        } else {
            // Same 14-step wrap as toKoreanOrdinal, so 16 gives index 1.
            int index = (int)((value - 1L) % 14L);
            return consonants[index];
        }
    }

    static String toKoreanNumeral(long value) {
        if (value < 1L) {
            return "0";
        } else if (value >= 10000000L) {
            return "";
        } else if (value < 10L) {
            return nativeNumbersOneToNine[(int)value - 1];
        } else {
            StringBuilder builder = new StringBuilder();
            ArrayList groups;
            // Element 1 picks the tens word and element 0 the units word, which is left out when
            // it is zero: 25 yields nativeTensNames[1] followed by nativeNumbersOneToNine[4],
            // while 30 yields only nativeTensNames[2].
            if (value < 100L) {
                groups = CommonUtils.toDigitGroups(value, 1);
                CommonUtils.append(builder, nativeTensNames[(Integer)groups.get(1) - 1]);
                if ((Integer)groups.get(0) > 0) {
                    CommonUtils.append(builder, nativeNumbersOneToNine[(Integer)groups.get(0) - 1]);
                }

                return builder.toString();
            } else {
                groups = CommonUtils.toDigitGroups(value, 5);

                for(int group = groups.size() - 1; group >= 0; --group) {
                    ArrayList digits = CommonUtils.toDigitGroups((Integer)groups.get(group), 1);
                    // When more than one group exists, the unit character 만 is written before the
                    // lowest group's digits if that group has fewer than five digits.
                    if (groups.size() > 1 && group == 0 && digits.size() < 5) {
                        builder.append('만');
                    }

                    for(int position = digits.size() - 1; position >= 0; --position) {
                        int digit;
                        if ((digit = (Integer)digits.get(position)) != 0) {
                            // A digit of 1 is dropped while nothing has been written yet; after
                            // that it is kept in group 0 only at positions 0 and 3, and in higher
                            // groups it is always kept.
                            if (digit != 1) {
                                CommonUtils.append(builder, sinoKoreanDigits[digit - 1]);
                            } else if (builder.length() > 0) {
                                if (group == 0) {
                                    if (position == 0 || position == 3) {
                                        CommonUtils.append(builder, sinoKoreanDigits[digit - 1]);
                                    }
                                } else {
                                    CommonUtils.append(builder, sinoKoreanDigits[digit - 1]);
                                }
                            }

                            // The unit index is position - 1 + group, so position 0 of group 0
                            // gets no unit and position 1 gets magnitudeUnits[0].
                            if (position - 1 + group >= 0) {
                                CommonUtils.append(builder, magnitudeUnits[position - 1 + group]);
                            }
                        }
                    }
                }

                return builder.toString();
            }
        }
    }
}
