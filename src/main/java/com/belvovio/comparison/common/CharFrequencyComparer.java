package com.belvovio.comparison.common;

import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.DiffWindow;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Comparer of 2 strings on the basis of characters' frequencies.
 */
public class CharFrequencyComparer {

    /**
     * Sorted form of a string: {@code indices[i]} is a key present in the
     * string and {@code counts[i]} is its occurrence count; entries are in ascending
     * key order.
     */
    private static final class CharFrequencyProfile {
        private final int[] indices;
        private final int[] counts;

        private CharFrequencyProfile(final int[] indices, final int[] counts) {
            this.indices = indices;
            this.counts = counts;
        }
    }

    /**
     * Profiles are cached by the identity of the diff-window list, then by string.
     */
    private static final WeakIdentityCache<Map<String, CharFrequencyProfile>> cache = new WeakIdentityCache<>();

    /**
     * Build the frequency profile of a string: each character inside a diff window becomes
     * {@code offsets[w] + c - start} of the window containing it; other characters are skipped.
     * The keys are sorted once and counted as parallel arrays.
     */
    private static CharFrequencyProfile buildProfile(final String str, final DiffWindow[] diffWindows, final int[] offsets) {
        // Sized for the worst case; only the first n slots hold keys.
        final int[] keys = new int[str.length()];
        int n = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            for (int w = 0; w < diffWindows.length; w++) {
                // Markers are exclusive, and when windows overlap the first matching window claims
                // the character.
                if (c > diffWindows[w].getStartMarker() && c < diffWindows[w].getEndMarker()) {
                    keys[n++] = offsets[w] + c - diffWindows[w].getStart();
                    break;
                }
            }
        }
        // Sorting puts equal keys next to each other so they can be counted in one pass; keys [5,
        // 3, 5] give indices [3, 5] and counts [1, 2].
        Arrays.sort(keys, 0, n);
        int unique = 0;
        for (int i = 0; i < n; i++) {
            if (i == 0 || keys[i] != keys[i - 1]) {
                unique++;
            }
        }
        final int[] indices = new int[unique];
        final int[] counts = new int[unique];
        // slot starts at -1 and is moved at i == 0, so counts[slot] never reads index -1.
        for (int i = 0, slot = -1; i < n; i++) {
            if (i == 0 || keys[i] != keys[i - 1]) {
                indices[++slot] = keys[i];
            }
            counts[slot]++;
        }
        return new CharFrequencyProfile(indices, counts);
    }

    private static CharFrequencyProfile getProfile(final String str, final DiffWindow[] diffWindows, final int[] offsets, final Map<String, CharFrequencyProfile> map) {
        // The same string under another window list gets a separate profile in that list's map.
        CharFrequencyProfile profile = map.get(str);
        if (profile == null) {
            profile = buildProfile(str, diffWindows, offsets);
            WeakIdentityCache.putBounded(map, str, profile);
        }
        return profile;
    }

    /**
     * Scores the similarity of two strings by comparing how often each character occurs in them,
     * so strings with small differences can still be treated as equal.
     *
     * @param leftStr     the left string to use for comparison.
     * @param rightStr    the right string to use for comparison.
     * @param diffWindows list of compare diff windows
     * @param options     the options to use for comparison.
     * @return the similarity score, or {@link Integer#MIN_VALUE} when neither string has counted characters
     */
    public final int computeFrequencyScore(String leftStr, String rightStr, List<DiffWindow> diffWindows, CompareOptions options) {
        final DiffWindow[] windows = diffWindows.toArray(new DiffWindow[0]);
        final Map<String, CharFrequencyProfile> map =
                cache.getOrCompute(diffWindows, ConcurrentHashMap<String, CharFrequencyProfile>::new);
        // Each window's characters are keyed as `offsets[w] + c - start`; the offsets give
        // every window its own key range.
        final int[] offsets = new int[windows.length];
        int offset = 0;
        for (int i = 0; i < windows.length; i++) {
            offsets[i] = offset;
            // Each window reserves endMarker - startMarker - 1 keys; markers 10 and 20 reserve 9,
            // so the next window starts at offset 9.
            offset += windows[i].getEndMarker() - windows[i].getStartMarker() - 1;
        }
        final CharFrequencyProfile lProfile = getProfile(leftStr, windows, offsets, map);
        final CharFrequencyProfile rProfile = getProfile(rightStr, windows, offsets, map);
        int difference = 0;
        int matches = 0;

        //collect character frequency differences
        int li = 0;
        int ri = 0;
        // Merge walk over the two ascending index arrays; a key on only one side adds all of its
        // count to the difference.
        while (li < lProfile.indices.length || ri < rProfile.indices.length) {
            // Three-way key compare: +1 advances the left cursor,
            // -1 advances the right cursor, 0 means the key is present on both sides.
            int cmp;
            if (ri == rProfile.indices.length) {
                cmp = 1;
            } else if (li < lProfile.indices.length && lProfile.indices[li] < rProfile.indices[ri]) {
                cmp = 1;
            } else if (li == lProfile.indices.length || rProfile.indices[ri] < lProfile.indices[li]) {
                cmp = -1;
            } else {
                cmp = 0;
            }

            if (cmp < 0) {
                difference += rProfile.counts[ri++];
            } else if (cmp > 0) {
                difference += lProfile.counts[li++];
            } else {
                // cmp == 0: keys match
                matches += Math.min(lProfile.counts[li], rProfile.counts[ri]);
                difference += Math.abs(lProfile.counts[li] - rProfile.counts[ri]);
                li++;
                ri++;
            }
        }

        final float sensitivityScoreThreshold = options.getSensitivityOfComparison() / 100.0f;
        final float criticalWordsNumberForOneOverSensitivityScore = sensitivityScoreThreshold > 0
                ? (1.0f / sensitivityScoreThreshold)
                : 0;
        // When neither string has a counted character, the ratio is NaN and the result is
        // Integer.MIN_VALUE.
        final double diffRatio = matches == 0 && difference == 0 ? Double.NaN
                : ((float) difference) / (matches + difference);

        // Example at sensitivity 75 with 8 matches and 2 differences: ratio 0.2, (0.55/0.75)*24-4
        // = 13.6, truncated to 13.
        return (int) (Double.isNaN(diffRatio) ? Integer.MIN_VALUE
                : (sensitivityScoreThreshold - diffRatio) * criticalWordsNumberForOneOverSensitivityScore * (20.0 + 4.0) - 4.0);
    }
}
