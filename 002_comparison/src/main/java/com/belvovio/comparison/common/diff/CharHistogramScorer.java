/*
 * Counts each string's characters with code below 1200, ignoring any others. It then sums aB.min
 * and aB.abs of each pair of counts into hit and miss totals and maps miss/(hit+miss) onto a
 * score, which b.r finishes with 13.
 */
package com.belvovio.comparison.common.diff;

import com.belvovio.comparison.internal.c.a.ms.a.aB;
import com.belvovio.comparison.internal.c.a.ms.c.b;

public class CharHistogramScorer {

    /**
     * Scores two strings by comparing the counts of their characters below code 1200.
     */
    public int score(String source, String target) {
        int[] sourceCounts = new int[1200];
        char[] sourceChars = source.toCharArray();

        try {
            for (char sourceChar : sourceChars) {
                if (sourceChar < sourceCounts.length) {
                    ++sourceCounts[sourceChar];
                }
            }
        } catch (Throwable e) {
            throw e;
        }

        int[] targetCounts = new int[1200];
        char[] targetChars = target.toCharArray();
        try {
            for (char targetChar : targetChars) {
                if (targetChar < targetCounts.length) {
                    ++targetCounts[targetChar];
                }
            }
        } catch (Throwable e) {
            throw e;
        }

        int hitCount = 0;
        int missCount = 0;

        for (int i = 0; i < sourceCounts.length; ++i) {
            hitCount += aB.min(sourceCounts[i], targetCounts[i]);
            missCount += aB.abs(sourceCounts[i] - targetCounts[i]);
        }

        // With hitCount 6 and missCount 2 this is (1 - 0.25) * 30 - 10 = 12.5 before b.r; if both
        // totals are 0, the float division 0f/0f gives NaN.
        return b.r(((1.0F - 1.0F * (float) missCount / (float) (hitCount + missCount)) * 30.0F - 10.0F), 13);
    }
}
