package com.belvovio.comparison.common;

import com.belvovio.comparison.common.exceptions.ComparisonException;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.compat.platform.base.system.globalization.CultureNames;
import com.belvovio.comparison.internal.compat.platform.base.system.threading.ThreadContext;
import com.belvovio.comparison.localization.LocalizationResources;
import com.belvovio.comparison.localization.SupportedLocales;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.utils.CultureInfo;
import com.belvovio.comparison.utils.common.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A Needleman&ndash;Wunsch algorithm implementation which aligns two sequences
 * regardless types of their items.
 *
 * @param <T> Elements of sequence type
 */
public class SequenceAligner<T> {
    private final ScoreFunction scorer;
    private final EqualityTest equalityTest;
    private final boolean trimCommon;

    /**
     * Initializes an instance of the sequence aligner.
     *
     * @param scoreFunction A function assigning best alignment score, should be an indication for
     *                      alignment quality: higher score - better.
     * @param equalityTest  A function detecting equality of elements in sequences.
     */
    public SequenceAligner(ScoreFunction<T> scoreFunction, EqualityTest<T> equalityTest) {
        // Suffix trimming is off by default. The common prefix is still trimmed whenever
        // equalityTest is non-null.
        this(scoreFunction, equalityTest, false);
    }

    /**
     * Initializes an instance of the sequence aligner with an option to pre-strip the
     * element-wise common suffix before dynamic programming.
     *
     * @param scoreFunction A function assigning best alignment score, should be an indication for
     *                      alignment quality: higher score - better.
     * @param equalityTest  A function detecting equality of elements in sequences.
     * @param trimCommon    When true, strip matching trailing elements before alignment.
     */
    public SequenceAligner(ScoreFunction<T> scoreFunction, EqualityTest<T> equalityTest, boolean trimCommon) {
        scorer = scoreFunction;
        this.equalityTest = equalityTest;
        this.trimCommon = trimCommon;
    }

    /**
     * Aligns two sequences using the Needleman&ndash;Wunsch algorithm. Sequences might be of different
     * length, the result is generated that involves adding empty elements into each sequence such that
     * they become of equal length while the best quality of alignment is maintained
     * (if Needleman&ndash;Wunsch is applicable).
     *
     * <p><b>Complexity.</b> Matrix size is {@code (M+1) * (N+1)} where <i>M</i> and <i>N</i>
     * are lengths of the two sequences after the common prefix (and, when trimming is enabled
     * (see {@link #SequenceAligner(com.belvovio.comparison.common.SequenceAligner.ScoreFunction,
     * com.belvovio.comparison.common.SequenceAligner.EqualityTest, boolean)}), the common suffix)
     * has been removed.
     *
     * @param sequenceS The first sequence
     * @param sequenceT The second sequence
     * @return Two lists with matching elements
     */
    private List<List<T>> alignSequences(List<T> sequenceS, List<T> sequenceT) {
        if (sequenceS == null) {
            throw new IllegalArgumentException("sequenceS");
        }

        if (sequenceT == null) {
            throw new IllegalArgumentException("sequenceT");
        }

        /*
         * Here we must return exactly two lists of the same length containing
         * Nulls in places for which no corresponding items in opposite list exist.
         */
        List<List<T>> alignments = Arrays.asList(null, null);
        // Working copies keep the trimming below from changing the caller's lists.
        List<T> sa = new ArrayList<>(sequenceS);
        List<T> ta = new ArrayList<>(sequenceT);

        /*
         * Special cases can be trivially solved: one of the sequences is empty
         * or both are equal.
         */

        /*
         * Setup the alignments with initial state.
         */
        alignments.set(0, new ArrayList<>());
        alignments.set(1, new ArrayList<>());

        /*
         * Keep the common prefix (trim the front) and copy that to the
         * resulting alignment.
         */
        int[] trim = { 0 };
        // The one-element array lets trimCommonPrefix report the prefix length back to this
        // method.
        trimCommonPrefix(trim, sa, ta, alignments);

        /*
         * Keep the common suffix (trim the end), and copy that to the end
         * in the resulting alignment.
         */
        int initialTrim = trim[0];
        List<T> trimmedSaEnd = new ArrayList<T>();
        ArrayList<T> trimmedTaEnd = new ArrayList<T>();
        trimCommonSuffix(sa, ta, trimmedSaEnd, trimmedTaEnd);

        // Once one side is empty, no dynamic programming is needed. The result is prefix, nulls
        // against the remaining elements, then suffix.
        if (BoolUtils.anyTrue(sa.size() == 0, ta.size() == 0)) {
            /*
             * Append the blanks to any of lists so we have a complete
             * alignment.
             */
            padEmpty(sa, ta);

            alignments.get(0).addAll(sa);
            alignments.get(1).addAll(ta);

            // The suffix goes last, which keeps the order prefix, middle, suffix.
            appendTrimmed(alignments, trimmedSaEnd, trimmedTaEnd);

            return alignments;
        }

        /*
         * The remaining of the algorithm implements the matrix filling and
         * backtracing steps.
         *
         * Fill the matrix with scores (dynamic programming).
         */
        long[][] s = new long[sa.size() + 1][ta.size() + 1];
        char[][] moves = new char[sa.size() + 1][ta.size() + 1];
        s[0][0] = 0;
        // The first column aligns i elements of sa against nothing, for example s[3][0] = -6. LEFT
        // consumes one sa element.
        for (int i = 1; i < sa.size() + 1; i++) {
            s[i][0] = s[i - 1][0] + GAP_PENALTY;
            moves[i][0] = gLEFT;
        }

        // The first row is the mirror case. TOP consumes one ta element.
        for (int i = 1; i < ta.size() + 1; i++) {
            s[0][i] = s[0][i - 1] + GAP_PENALTY;
            moves[0][i] = gTOP;
        }

        fillScores(sa, ta, s, moves);

        List<List<T>> alignment = backtrace(moves, sa, ta);

        ComparisonLogger.trace("cd2aa210570a - having incorrect number of changes it's a good idea to debug this function," +
                " alignments[0] = {}, alignments[1] = {}",
                alignment.get(0).size(), alignment.get(1).size());

        // When nothing was trimmed, alignments is still empty, so the DP result is returned as is.
        // Both suffix lists always have the same length.
        if (initialTrim <= 0 && trimmedSaEnd.isEmpty()) {
            return alignment;
        }

        // The prefix is already in alignments, so the aligned middle follows it here.
        alignments.get(0).addAll(alignment.get(0));
        alignments.get(1).addAll(alignment.get(1));

        appendTrimmed(alignments, trimmedSaEnd, trimmedTaEnd);

        return alignments;
    }

    /**
     * Moves the longest run of matching elements from the end of both sequences into the
     * corresponding suffix lists, so it can be re-appended to the alignment verbatim after
     * the dynamic programming step. No-op when trimming is disabled.
     */
    private void trimCommonSuffix(List<T> sa, List<T> ta, List<T> trimmedSaEnd, List<T> trimmedTaEnd) {
        // A null equalityTest also disables suffix trimming.
        if (!trimCommon || equalityTest == null) return;

        int trim = 0;
        // This walks backwards while the elements match and stops at the shorter list. For
        // example, [a, b, c] against [x, b, c] gives trim = 2.
        while (trim < sa.size() && trim < ta.size() && equalityTest.invoke(sa.get(sa.size() - 1 - trim), ta.get(ta.size() - 1 - trim)))
        {
            ++trim;
        }

        if (trim == 0) return;

        // The tail is copied before removal because subList is only a view of sa.
        trimmedSaEnd.addAll(sa.subList(sa.size() - trim, sa.size()));
        trimmedTaEnd.addAll(ta.subList(ta.size() - trim, ta.size()));

        CollectionUtils.removeElements(sa, sa.size() - trim, trim);
        CollectionUtils.removeElements(ta, ta.size() - trim, trim);
    }

    private static <T> void appendTrimmed(List<List<T>> alignments, List<T> trimmedSaEnd, List<T> trimmedTaEnd) {
        alignments.get(0).addAll(trimmedSaEnd);
        alignments.get(1).addAll(trimmedTaEnd);
    }

    private void trimCommonPrefix(int[] trim, List<T> sa, List<T> ta, List<List<T>> alignments) {
        // With a null equalityTest, no prefix is trimmed.
        while (trim[0] < sa.size() &&
                trim[0] < ta.size() &&
                equalityTest != null &&
                equalityTest.invoke(sa.get(trim[0]), ta.get(trim[0]))) {
            trim[0]++;
        }

        if (trim[0] > 0) {
            // The prefix is copied before removal because a subList view would not survive the
            // removal. Both sides lose the same count.
            alignments.get(0).addAll(sa.subList(0, trim[0]));
            CollectionUtils.removeElements(sa, 0, trim[0]);

            alignments.get(1).addAll(ta.subList(0, trim[0]));
            CollectionUtils.removeElements(ta, 0, trim[0]);
        }
    }

    private static <T> void padEmpty(List<T> sa, List<T> ta) {
        if (sa.isEmpty() && !ta.isEmpty()) {
            for (int i = 0; i < ta.size(); i++) {
                sa.add(null);
            }
        }

        if (!sa.isEmpty() && ta.isEmpty()) {
            for (int i = 0; i < sa.size(); i++) {
                ta.add(null);
            }
        }
    }

    /**
     * Ties prefer LEFT, then TOP, then the diagonal. A gap wins over a match with an equal score,
     * and reordering these checks changes which alignment is produced.
     */
    private void fillScores(List<T> sa, List<T> ta, long[][] s, char[][] moves) {
        for (int i = 1; i <= sa.size(); i++) {
            for (int j = 1; j <= ta.size(); j++) {
                int scoreFunctionResult = scorer.invoke(sa.get(i - 1), ta.get(j - 1));
                ComparisonLogger.trace("scoreFunctionResult = {}", scoreFunctionResult);
                long diagonal = s[i - 1][j - 1] + scoreFunctionResult;
                long left = s[i - 1][j] + GAP_PENALTY;
                long top = s[i][j - 1] + GAP_PENALTY;
                s[i][j] = MathUtils.max(diagonal, MathUtils.max(left, top));
                if (s[i][j] == left) {
                    moves[i][j] = gLEFT;
                } else if (s[i][j] == top) {
                    moves[i][j] = gTOP;
                } else if (s[i][j] == diagonal) {
                    moves[i][j] = gOBLIQUE;
                }
            }
        }
    }

    private List<List<T>> backtrace(char[][] moves, List<T> sa, List<T> ta) {
        /*
         * Fill the alignment lists by backtracing each sequence by the moves
         * taken.
         */
        int i = moves.length - 1;
        int j = moves[1].length - 1;
        List<T> alignment0 = new ArrayList<>();
        List<T> alignment1 = new ArrayList<>();

        // The boundary cells hold LEFT or TOP, so every walk reaches (0, 0). The empty move at
        // moves[0][0] is never read.
        while (i > 0 || j > 0) {
            switch (moves[i][j]) {
                case gLEFT: {
                    alignment0.add(sa.get(i - 1));
                    alignment1.add(null);
                    i--;
                    break;
                }
                case gTOP: {
                    alignment0.add(null);
                    alignment1.add(ta.get(j - 1));
                    j--;
                    break;
                }
                case gOBLIQUE: {
                    alignment0.add(sa.get(i - 1));
                    alignment1.add(ta.get(j - 1));
                    i--;
                    j--;
                    break;
                }
                // An unrecognised move raises a localized ComparisonException. An unsupported
                // thread culture falls back to en-US for the message.
                default: {
                    CultureInfo culture = new CultureInfo(CultureNames.nameOf(ThreadContext.current().getCurrentCulture()));
                    if (!SupportedLocales.isLocaleSupported(culture)) {
                        ComparisonLogger.warning("Culture " + culture.getName() + " is not supported, set default culture");
                        culture = new CultureInfo("en-US");
                    }

                    LocalizationResources localizationResources = new LocalizationResources();

                    throw new com.belvovio.comparison.common.exceptions.ComparisonException(
                            localizationResources.getString("INCORRECT.VALUE", culture)
                    );
                }
            }
        }
        List<List<T>> alignments = Arrays.asList(null, null);

        /*
         * The backtrace is done from the end, therefore must reverse the results
         * before returning the alignments.
         */
        Collections.reverse(alignment0);
        Collections.reverse(alignment1);
        alignments.set(0, alignment0);
        alignments.set(1, alignment1);

        return alignments;
    }

    /**
     * Returns a score representing an alignment quality
     */
    @FunctionalInterface
    public interface ScoreFunction<T> {
        /**
         * Calculates a score of two elements of sequence being aligned,
         * for example, of two words, or of two paragraphs.
         *
         * @param a Sequence element A
         * @param b Sequence element B
         * @return A score, larger score indicate better match.
         */
        int invoke(T a, T b);
    }

    /**
     * Tests equality of two elements
     */
    @FunctionalInterface
    public interface EqualityTest<T> {
        /**
         * Detects if two elements of sequences are equal
         *
         * @param a Sequence element A
         * @param b Sequence element B
         * @return True if the compared elements must be treated as equal.
         */
        boolean invoke(T a, T b);
    }

    /**
     * Gap penalty; a negative score reduces matching quality
     */
    private static final long GAP_PENALTY = -2;
    /**
     * L consumes an sa element only, U consumes a ta element only, and D consumes one of each.
     */
    private static final char gLEFT = 'L';
    private static final char gTOP = 'U';
    private static final char gOBLIQUE = 'D';

    /**
     * Performs the sequence alignment operation.
     *
     * @param sa Sequence A
     * @param ta Sequence B
     * @return Aligned sequences, consisting of two lists of the same length.
     */
    public final List<List<T>> align(List<T> sa, List<T> ta) {
        return alignSequences(sa, ta);
    }
}
