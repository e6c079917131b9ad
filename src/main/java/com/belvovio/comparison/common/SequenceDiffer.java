package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.engine.core.platform.system.collections.generic.EqualityComparer;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 2-way token sequence difference algorithm.
 */
public class SequenceDiffer {

    /**
     * Ranges are half-open. Chunks come out in text order and are only NOT_MODIFIED, DELETED or
     * INSERTED.
     */
    public final List<DiffChunk> diff(List<String> leftTokens, int leftStart, int leftEnd, List<String> rightTokens, int rightStart, int rightEnd, EqualityComparer<String> comparer) {
        // A single hash lookup per token keeps the recursive LCS comparisons integer-only.
        final TokenIndexer indexer = new TokenIndexer(comparer);
        // One indexer serves both sides, so tokens the comparer treats as equal get the same id on
        // the left and right.
        final int[] leftIds = indexer.internAll(leftTokens);
        final int[] rightIds = indexer.internAll(rightTokens);
        final List<DiffChunk> chunks = new ArrayList<>();
        diffRange(leftTokens, leftIds, leftStart, leftEnd, rightTokens, rightIds, rightStart, rightEnd, chunks);
        return chunks;
    }

    /**
     * Interns token values to integers preserving {@link EqualityComparer} equality
     * (hash + {@code equals}), so the LCS searches compare primitives only.
     */
    private static final class TokenIndexer {
        private final EqualityComparer<String> hasher;
        private final Map<Integer, List<Integer>> positionsByHash = new HashMap<>();
        private final List<String> tokens = new ArrayList<>();

        private TokenIndexer(final EqualityComparer<String> hasher) {
            this.hasher = hasher;
        }

        private int[] internAll(final List<String> values) {
            final int[] ids = new int[values.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = intern(values.get(i));
            }
            return ids;
        }

        private int intern(final String value) {
            // Null hashes to 0. Ids follow the comparer's equality, not String.equals.
            final int hash = value == null ? 0 : hasher.hashCode(value);
            List<Integer> bucket = positionsByHash.get(hash);
            if (bucket == null) {
                bucket = new ArrayList<>(1);
                positionsByHash.put(hash, bucket);
            }
            for (final int id : bucket) {
                if (hasher.equals(tokens.get(id), value)) {
                    return id;
                }
            }
            // Ids are dense from 0, in first-seen order.
            final int id = tokens.size();
            tokens.add(value);
            bucket.add(id);
            return id;
        }
    }

    private static void diffRange(final List<String> leftTokens, final int[] leftIds, int leftStart, final int leftEnd, final List<String> rightTokens, final int[] rightIds, int rightStart, final int rightEnd, final List<DiffChunk> chunks) {
        LcsTable table = null;
        for (boolean first = true; ; first = false) {
            // The first match is searched directly; from the second iteration on a table is
            // built for the remaining range and reused while it still covers that range.
            if (!first && (table == null || !table.matches(leftStart, leftEnd, rightStart, rightEnd))) {
                table = LcsTable.build(leftIds, leftStart, leftEnd, rightIds, rightStart, rightEnd);
            }
            // A null table means build gave up (empty range or over budget), so each match is
            // searched directly.
            final int[] longestMatch = table != null
                    ? table.lookup(leftStart, rightStart)
                    : findLongestMatch(leftIds, leftStart, leftEnd, rightIds, rightStart, rightEnd);
            if (longestMatch == null) {
                break;
            }
            final int matchLeft = longestMatch[0];
            final int matchRight = longestMatch[1];
            final int length = longestMatch[2];
            // The part before the match is emitted first; recursion depth grows with the number of
            // nested splits.
            diffRange(leftTokens, leftIds, leftStart, matchLeft, rightTokens, rightIds, rightStart, matchRight, chunks);
            // The text is taken from the left tokens, which can differ from right tokens the
            // comparer treats as equal.
            chunks.add(new DiffChunk(ChangeType.NOT_MODIFIED, length, joinRange(leftTokens, matchLeft, length)));
            leftStart = matchLeft + length;
            rightStart = matchRight + length;
        }
        // Leftovers after the last match come out as DELETED before INSERTED.
        if (leftStart < leftEnd) {
            final int length = leftEnd - leftStart;
            chunks.add(new DiffChunk(ChangeType.DELETED, length, joinRange(leftTokens, leftStart, length)));
        }
        if (rightStart < rightEnd) {
            final int length = rightEnd - rightStart;
            chunks.add(new DiffChunk(ChangeType.INSERTED, length, joinRange(rightTokens, rightStart, length)));
        }
    }

    /**
     * Longest common run of tokens in leftStart..leftEnd and rightStart..rightEnd.
     *
     * @return the {left, right, count} triplet, or null when no common tokens exist
     */
    private static int[] findLongestMatch(final int[] leftTokens, final int leftStart, final int leftEnd, final int[] rightTokens, final int rightStart, final int rightEnd) {
        int bestLeft = -1;
        int bestRight = -1;
        int bestLength = 0;

        final int rightWidth = rightEnd - rightStart;
        if (leftStart < leftEnd && rightWidth > 0) {
            // Rolling rows: only the previous and current rows are kept.
            int[] lengthPrev = new int[rightWidth + 1];
            int[] lengthCur = new int[rightWidth + 1];
            // Rows go backward so lengthPrev[j + 1] holds the run starting one token further on
            // both sides.
            for (int i = leftEnd - 1; i >= leftStart; i--) {
                final int leftToken = leftTokens[i];
                for (int j = rightWidth - 1; j >= 0; j--) {
                    final int newLength = leftToken == rightTokens[rightStart + j]
                            ? lengthPrev[j + 1] + 1
                            : 0;
                    lengthCur[j] = newLength;
                    // With the backward scans and >=, the tie with the smallest left index, then
                    // the smallest right index, wins. This is the same choice LcsTable makes.
                    if (newLength > 0 && newLength >= bestLength) {
                        bestLength = newLength;
                        bestLeft = i;
                        bestRight = rightStart + j;
                    }
                }
                // Keeps the sentinel column at 0 for the next row's j + 1 read.
                lengthCur[rightWidth] = 0;
                final int[] tmp = lengthPrev;
                lengthPrev = lengthCur;
                lengthCur = tmp;
            }
        }

        if (bestLength == 0) {
            return null;
        }
        return new int[]{bestLeft, bestRight, bestLength};
    }

    /**
     * Concatenates {@code length} tokens starting at {@code start}.
     */
    private static String joinRange(final List<String> chars, final int start, final int length) {
        final StringBuilder sb = new StringBuilder();
        for (int i = start; i < start + length; i++) {
            sb.append(chars.get(i));
        }
        return sb.toString();
    }

    /**
     * Memoization table over a token range. Every child range of the recursion shares an end
     * with the range that created it, so a single table built for that range answers its
     * longest-match queries.
     * <p>
     * The cell stores count and position packed into one long: count in the upper 32 bits and
     * the complement of the flattened left x right position in the lower 32 — so a
     * plain long comparison prefers longer matches and, on ties, the earlier position.
     * 0 is the empty cell, count is >= 1 inside a match.
     */
    private static final class LcsTable {
        /**
         * Cell budget per table. Ranges beyond the budget fall back to the recomputing
         * {@link #findLongestMatch}.
         */
        static int maxCells = 8_388_608;

        private final int startLeft;
        private final int endLeft;
        private final int startRight;
        private final int endRight;
        private final int rightWidth;
        private final long[] table;

        private LcsTable(final int startLeft, final int endLeft, final int startRight, final int endRight, final long[] table) {
            this.startLeft = startLeft;
            this.endLeft = endLeft;
            this.startRight = startRight;
            this.endRight = endRight;
            // This is the row stride including the sentinel column; it is one more than the local
            // rightWidth in build.
            this.rightWidth = endRight - startRight + 1;
            this.table = table;
        }

        /**
         * Builds the table for the given range, or returns null when the input is empty or
         * the cell budget is exceeded (the caller then recomputes per call).
         */
        static LcsTable build(final int[] leftTokens, final int startLeft, final int endLeft, final int[] rightTokens, final int startRight, final int endRight) {
            final int leftWidth = endLeft - startLeft;
            final int rightWidth = endRight - startRight;
            // The budget also keeps every position below 2^32, which the complement packing needs.
            if (leftWidth <= 0 || rightWidth <= 0 || (long) (leftWidth + 1) * (rightWidth + 1) > maxCells) {
                return null;
            }
            final int width = rightWidth + 1;
            final long[] table = new long[(leftWidth + 1) * width];
            int[] lengthPrev = new int[width];
            int[] lengthCur = new int[width];
            // The last row and column stay 0 from allocation.
            for (int i = leftWidth - 1; i >= 0; i--) {
                final int leftToken = leftTokens[startLeft + i];
                for (int j = rightWidth - 1; j >= 0; j--) {
                    final int newLength = leftToken == rightTokens[startRight + j]
                            ? lengthPrev[j + 1] + 1
                            : 0;
                    lengthCur[j] = newLength;
                    final int pos = i * width + j;
                    // Taking the max with the cells below and to the right makes each cell the
                    // best match starting at or after (i, j).
                    long best = Math.max(table[pos + width], table[pos + 1]);
                    if (newLength > 0) {
                        // Length 3 at position 5 packs to (3 << 32) | (0xFFFFFFFF - 5). A longer
                        // match always wins; on equal length, the smaller position has the larger
                        // low half. Since count >= 1, a stored match is never 0.
                        best = Math.max(best, ((long) newLength << 32) | (0xFFFFFFFFL - pos));
                    }
                    table[pos] = best;
                }
                lengthCur[rightWidth] = 0;
                final int[] tmp = lengthPrev;
                lengthPrev = lengthCur;
                lengthCur = tmp;
            }
            return new LcsTable(startLeft, endLeft, startRight, endRight, table);
        }

        /**
         * @return {@code true} when the given range is the table's range or a sub-range
         *         anchored at the same end
         */
        boolean matches(final int startLeft, final int endLeft, final int startRight, final int endRight) {
            // Valid because every cell covers all matches up to the table's fixed ends.
            return endLeft == this.endLeft
                    && endRight == this.endRight
                    && startLeft >= this.startLeft
                    && startRight >= this.startRight;
        }

        /**
         * @return the {left, right, count} triplet of the longest match starting at or after
         *         the given positions, or null when there is none
         */
        int[] lookup(final int startLeft, final int startRight) {
            if (startLeft >= endLeft || startRight >= endRight) {
                return null;
            }
            // Indexes with the same stride that build used, sentinel column included.
            final long cell = table[(startLeft - this.startLeft) * rightWidth + (startRight - this.startRight)];
            if (cell == 0L) {
                return null;
            }
            // Undoing the complement gives the flattened position; dividing by the stride gives
            // the row and the remainder gives the column.
            final int pos = (int) (0xFFFFFFFFL - (cell & 0xFFFFFFFFL));
            return new int[]{
                    this.startLeft + pos / rightWidth,
                    this.startRight + pos % rightWidth,
                    (int) (cell >>> 32)
            };
        }
    }
}
