package com.belvovio.comparison.common;

import java.util.Objects;
import java.util.regex.Pattern;

public class TextSimilarity {

    /**
     * Returns how similar two token sequences are as a percentage in the
     * 0..100 range. Equal texts always return 100; otherwise a text without
     * tokens returns 0.
     */
    public static int similarityPercent(String a, String b, Pattern wordPattern) {
        Tokenizer tokenizer = new Tokenizer();
        String[] left = tokenizer.tokenizeNonEmpty(a, wordPattern);
        String[] right = tokenizer.tokenizeNonEmpty(b, wordPattern);

        int leftLength = left.length;
        int rightLength = right.length;

        // -999 means neither shortcut applies. Equality is tested on the raw strings, so texts
        // that differ only in dropped separators still reach the edit distance and can score 100.
        int trivial = trivialSimilarity(a, b, leftLength, rightLength);
        if (trivial != -999) {
            return trivial;
        }

        /*
         * Compute the Levenshtein distance normalized by the longer
         * sequence, then convert it to a similarity score. Two
         * row buffers (the classic two-row edit distance algorithm)
         * keep the memory usage low.
         */
        int[] previous = new int[leftLength + 1];
        int[] current = new int[leftLength + 1];
        // Row 0 is the distance from an empty right prefix, so j left tokens cost j edits.
        // previous[0] stays 0.
        for (int j = 1; j <= leftLength; j++) {
            previous[j] = j;
        }

        for (int i = 1; i <= rightLength; i++) {
            current[0] = i;
            String rightToken = right[i - 1];
            for (int j = 1; j <= leftLength; j++) {
                int cost = Objects.equals(left[j - 1], rightToken) ? 0 : 1;
                int insertion = current[j - 1] + 1;
                int deletion = previous[j] + 1;
                int substitution = previous[j - 1] + cost;
                current[j] = min3(insertion, substitution, deletion);
            }
            // Swapping makes previous the last completed row, so after the loop
            // previous[leftLength] is the full edit distance.
            int[] swap = previous;
            previous = current;
            current = swap;
        }

        int longest = Math.max(leftLength, rightLength);
        // This branch cannot be taken, because empty sides already returned 0. It keeps the
        // division below from dividing by zero.
        if (longest == 0) {
            throw new IllegalStateException("max must not be 0");
        }
        // The distance never exceeds longest, so the result stays in 0..100. For example, a
        // distance of 1 over 3 tokens gives 100 - 100/3 = 67, with integer division.
        return 100 - (100 * previous[leftLength]) / longest;
    }

    private static int min3(int a, int b, int c) {
        int result = c;
        if (a < result) {
            result = a;
        }
        if (b < result) {
            result = b;
        }
        return result;
    }

    /**
     * Returns 100 for equal texts, 0 when either side has no tokens,
     * and -999 when the edit distance has to be computed.
     */
    private static int trivialSimilarity(String a, String b, int leftLength, int rightLength) {
        if (Objects.equals(a, b)) {
            return 100;
        }
        if (leftLength == 0 || rightLength == 0) {
            return 0;
        }
        return -999;
    }
}
