/*
 * Marks which positions of two int sequences belong to a common subsequence by setting inA[i] and
 * inB[j] to true for kept elements. compareArrays passes the full ranges to compareRange.
 * compareRange strips the equal prefix and suffix. It then either fills a quadratic LCS table for
 * what remains or, for large ranges, picks values that occur exactly once on each side, keeps the
 * subset that is ordered in both, and recurses between consecutive anchors. The caller owns the
 * flag arrays, which this code only ever sets to true and never clears.
 */
package com.belvovio.comparison.changes.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sequence comparison helper.
 * Uses a full LCS table for small ranges and unique-match anchors with a
 * longest increasing subsequence for large ones.
 */
public final class SequenceDiff {
    private SequenceDiff() {
    }

    /**
     * inA and inB must be at least as long as a and b; positions that match nothing keep whatever
     * value the caller put there, so fresh all-false arrays leave unmatched positions false.
     */
    public static void compareArrays(int[] a, int[] b, boolean[] inA, boolean[] inB) {
        compareRange(a, 0, a.length, b, 0, b.length, inA, inB);
    }

    private static void compareRange(int[] a, int lo1, int hi1,
                                     int[] b, int lo2, int hi2,
                                     boolean[] inA, boolean[] inB) {
        // Trimming the shared prefix and suffix first keeps the table small: for a=[1,2,3,4] and
        // b=[1,5,4], only a[1..3) and b[1..2) remain.
        while (lo1 < hi1 && lo2 < hi2 && a[lo1] == b[lo2]) {
            inA[lo1++] = true;
            inB[lo2++] = true;
        }
        while (lo1 < hi1 && lo2 < hi2 && a[hi1 - 1] == b[hi2 - 1]) {
            inA[--hi1] = true;
            inB[--hi2] = true;
        }
        // Once either side is empty, nothing more can match.
        if (lo1 == hi1 || lo2 == hi2) return;

        // The product is computed in long so large ranges cannot overflow int; the 4M-cell limit
        // bounds the int table that compareLcs allocates at about 16 MB.
        long size = (long) (hi1 - lo1 + 1) * (hi2 - lo2 + 1);
        if (size <= 4 * 1024 * 1024) {
            compareLcs(a, lo1, hi1, b, lo2, hi2, inA, inB);
        } else {
            int[][] anchors = findUniqueMatches(a, lo1, hi1, b, lo2, hi2);
            int prevA = lo1, prevB = lo2;
            // Anchors come back increasing in both indices, so each gap before an anchor is a
            // valid sub-range for the recursive call.
            for (int[] m : anchors) {
                compareRange(a, prevA, m[0], b, prevB, m[1], inA, inB);
                inA[m[0]] = true;
                inB[m[1]] = true;
                prevA = m[0] + 1;
                prevB = m[1] + 1;
            }
            if (anchors.length > 0) {
                compareRange(a, prevA, hi1, b, prevB, hi2, inA, inB);
            }
        }
    }

    private static void compareLcs(int[] a, int lo1, int hi1,
                                    int[] b, int lo2, int hi2,
                                    boolean[] inA, boolean[] inB) {
        int n = hi1 - lo1;
        int m = hi2 - lo2;
        // dp is a flattened (n+1)x(m+1) table in which dp[i*(m+1)+j] is the LCS length of the a
        // suffix from lo1+i and the b suffix from lo2+j; the last row and column stay 0 as the
        // empty-suffix base.
        int[] dp = new int[(n + 1) * (m + 1)];

        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                dp[i * (m + 1) + j] = (a[lo1 + i] == b[lo2 + j])
                        ? dp[(i + 1) * (m + 1) + (j + 1)] + 1
                        : Math.max(dp[(i + 1) * (m + 1) + j], dp[i * (m + 1) + (j + 1)]);
            }
        }

        // The forward walk takes equal elements and otherwise skips on the side that keeps the
        // larger remaining LCS, skipping in a on ties.
        int i = 0, j = 0;
        while (i < n && j < m) {
            if (a[lo1 + i] == b[lo2 + j]) {
                inA[lo1 + i++] = true;
                inB[lo2 + j++] = true;
            } else if (dp[(i + 1) * (m + 1) + j] >= dp[i * (m + 1) + (j + 1)]) {
                i++;
            } else {
                j++;
            }
        }
    }

    private static int[][] findUniqueMatches(int[] a, int lo1, int hi1,
                                              int[] b, int lo2, int hi2) {
        // Each entry holds {count in a, first index in a, count in b, last index in b}; values of
        // b that never occur in a are ignored.
        Map<Integer, int[]> counts = new HashMap<>();
        for (int i = lo1; i < hi1; i++) {
            int[] entry = counts.get(a[i]);
            if (entry == null) {
                counts.put(a[i], new int[]{1, i, 0, -1});
            } else {
                entry[0]++;
            }
        }
        for (int j = lo2; j < hi2; j++) {
            int[] entry = counts.get(b[j]);
            if (entry != null) {
                entry[2]++;
                entry[3] = j;
            }
        }
        // A value seen exactly once on each side gives the pair (index in a, index in b), in a
        // order: a=[5,7,5,9] and b=[9,7] give (1,1) and (3,0), while 5 is dropped.
        List<int[]> pairs = new ArrayList<>();
        for (int i = lo1; i < hi1; i++) {
            int[] e = counts.get(a[i]);
            if (e[0] == 1 && e[2] == 1) {
                pairs.add(new int[]{i, e[3]});
            }
        }
        return longestIncreasingSubsequence(pairs);
    }

    /**
     * Patience-style LIS on the b index; because pairs already increase in a, the chain increases
     * in both. tails[k] is the pair index ending the best chain of length k+1, and prev links each
     * pair to its predecessor.
     */
    private static int[][] longestIncreasingSubsequence(List<int[]> pairs) {
        int len = pairs.size();
        int[] tails = new int[len];
        int[] prev = new int[len];
        int size = 0;
        for (int k = 0; k < len; k++) {
            int val = pairs.get(k)[1];
            int loIdx = 0, hiIdx = size;
            // This binary search finds the first tail whose b index is not below val; the strict <
            // keeps the chain strictly increasing.
            while (loIdx < hiIdx) {
                int mid = (loIdx + hiIdx) >>> 1;
                if (pairs.get(tails[mid])[1] < val) {
                    loIdx = mid + 1;
                } else {
                    hiIdx = mid;
                }
            }
            prev[k] = (loIdx > 0) ? tails[loIdx - 1] : -1;
            tails[loIdx] = k;
            if (loIdx == size) size++;
        }
        int[][] result = new int[size][];
        // The chain is rebuilt back to front from the last tail; for (1,1),(3,0), pair (3,0)
        // replaces tails[0], giving [(3,0)].
        int idx = (size > 0) ? tails[size - 1] : -1;
        for (int k = size - 1; idx >= 0; k--) {
            result[k] = pairs.get(idx);
            idx = prev[idx];
        }
        return result;
    }
}
