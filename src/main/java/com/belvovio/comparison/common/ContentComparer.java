package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.engine.core.platform.system.ComparerFactory;
import com.belvovio.comparison.internal.runtime.MathUtils;
import com.belvovio.comparison.internal.engine.core.platform.system.ObjectUtils;
import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.DiffWindow;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Comparer of 2 strings.
 */
public class ContentComparer {

    /**
     * Token lists are cached by the identity of the diff-window list, then by delimiter pattern,
     * then by string. They are reused only when the same list object is passed again.
     */
    private static final WeakIdentityCache<Map<Pattern, Map<String, List<String>>>> patternCache = new WeakIdentityCache<>();

    private final CompareOptions options;

    /**
     * Creates new string comparer based on options
     *
     * @param options - The options to use compare 2 string.
     */
    public ContentComparer(final CompareOptions options) {
        this.options = options;
    }

    /**
     * Compares at most the first 200 characters of the shorter string; the caller makes sure
     * longer is the longer one, so charAt stays in range. Two long strings that differ only after
     * character 200 still count as matching.
     */
    private static boolean prefixMatches(final String longer, final String shorter) {
        final int n = MathUtils.min(shorter.length(), 200);
        for (int i = 0; i < n; i++) {
            if (longer.charAt(i) != shorter.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the class names of the left and right objects.
     *
     * @param leftObj  the left object to use for comparison.
     * @param rightObj the right object to use for comparison.
     * @param <T>      the type of objects for comparison.
     * @return 1 if both objects are null; -1 if only one is null; -20 if the class names differ; 0 otherwise
     */
    public final <T> int compareByClassName(T leftObj, T rightObj) {
        if (ObjectUtils.equals(leftObj, null) && ObjectUtils.equals(rightObj, null)) {
            return 1;
        }

        if (ObjectUtils.equals(leftObj, null)) {
            return -1;
        }

        if (ObjectUtils.equals(rightObj, null)) {
            return -1;
        }

        // Compares runtime class names, not values, so two non-null objects of the same type
        // always give 0.
        if (!StringUtil.equal(ObjectUtils.getType(leftObj).getName(), ObjectUtils.getType(rightObj).getName())) {
            return -20;
        }
        return 0;
    }

    /**
     * Compares the left and right strings against {@link StringUtil#NULL_STRING} and by type name.
     *
     * @param leftStr  the left string to use for comparison.
     * @param rightStr the right string to use for comparison.
     * @return 1 if both strings equal {@link StringUtil#NULL_STRING}; -1 if only one does;
     * -20 if the type names differ; 0 otherwise
     */
    public final int compareNullableStrings(final String leftStr, final String rightStr) {
        if (ObjectUtils.equals(leftStr, StringUtil.NULL_STRING) && ObjectUtils.equals(rightStr, StringUtil.NULL_STRING)) {
            return 1;
        }

        if (ObjectUtils.equals(leftStr, StringUtil.NULL_STRING)) {
            return -1;
        }
        if (ObjectUtils.equals(rightStr, StringUtil.NULL_STRING)) {
            return -1;
        }

        if (!StringUtil.equal(ObjectUtils.getType(leftStr).getName(), ObjectUtils.getType(rightStr).getName())) {
            return -20;
        }

        return 0;
    }

    /**
     * Compares the content of two strings and returns a similarity score.
     * Tokens are cached per diff windows list when diffWindows is not null.
     */
    public final int compareContent(final String leftStr, final String rightStr, final Pattern delimiters, final List<DiffWindow> diffWindows, final boolean skipFrequencyAnalyze, final int depth, final boolean canBeEqual) {
        ComparisonLogger.trace("Incorrect comparison result? Check this values - left content = '{}', right content = '{}'", leftStr, rightStr);
        // Condition #1

        final int res1 = compareIdentical(leftStr, rightStr);
        ComparisonLogger.trace("if equal A and B = '{}'", res1);

        // -1 means undecided; 20 (identical) and 0 (both empty) are final scores.
        if (res1 != -1) {
            return res1;
        }

        // Condition #2
        final int result = compareTrivialCases(leftStr, rightStr);
        ComparisonLogger.trace("other conditions = '{}'", result);
        // -999 means no shortcut applied, so the full token or frequency comparison runs.
        if (result != -999) {
            return result;
        }

        List<DiffChunk> diffs = null;
        // Token diff runs when frequency analysis is skipped, or when canBeEqual is set and both
        // strings are under 100 characters; otherwise characters are scored by frequency.
        if (skipFrequencyAnalyze || BoolUtils.allTrue(canBeEqual,
                (leftStr.length() < 100), (rightStr.length() < 100))) {
            ComparisonLogger.trace("First lcs differ");
            final List<String> leftContent = tokenize(leftStr, delimiters, diffWindows);
            final List<String> rightContent = tokenize(rightStr, delimiters, diffWindows);
            diffs = new SequenceDiffer().diff(leftContent, 0, leftContent.size(), rightContent, 0, rightContent.size(),
                    options.getDetalisationLevel() != DetalisationLevel.HIGH ? ComparerFactory.standardComparer() : ComparerFactory.detailedComparer()
            );

            float threshold = options.getSensitivityOfComparison() / 100.0f;

            // Sensitivity 0 makes the multiplier 0, so the score is always -4.
            float invertedThreshold = threshold > 0 ? (1.0f / threshold) : 0;
            // Example at sensitivity 75: change ratio 0 gives 0.75*1.333*24-4 = 20; a ratio of
            // 0.75 gives -4; a ratio of 1 gives about -12. The cast truncates toward zero.
            return (int) ((threshold - calculateChangeRatio(diffs)) * invertedThreshold * (20.0f + 4.0f) - 4.0f);
        } else {
            ComparisonLogger.trace("Second lcs differ");
            return new CharFrequencyComparer().computeFrequencyScore(leftStr, rightStr, diffWindows, options);
        }

    }

    private static List<String> tokenize(String str, Pattern delimiters, List<DiffWindow> delimConfig) {
        // A null window list skips the cache and tokenizes every time.
        if (delimConfig == null) {
            return new Tokenizer().tokenizeMatches(str, delimiters);
        }
        List<String> tokens;
        final Map<Pattern, Map<String, List<String>>> byRules =
                patternCache.getOrCompute(delimConfig, () -> new ConcurrentHashMap<Pattern, Map<String, List<String>>>());
        Map<String, List<String>> byLeft =
                byRules.computeIfAbsent(delimiters, key -> new ConcurrentHashMap<String, List<String>>());
        tokens = byLeft.get(str);
        if (tokens == null) {
            // The list is stored as unmodifiable because later callers with the same string share
            // it.
            tokens = Collections.unmodifiableList(new Tokenizer().tokenizeMatches(str, delimiters));
            WeakIdentityCache.putBounded(byLeft, str, tokens);
        }
        return tokens;
    }

    /**
     * Handles empty strings, strings with a common prefix and very different lengths, and short strings.
     *
     * @return the score, or -999 when none of these cases applies
     */
    private int compareTrivialCases(final String leftStr, final String rightStr) {
        // Reached only after compareIdentical, so two empty strings have already returned 0; a
        // single empty side scores -20.
        if (StringUtil.isNullOrEmpty(leftStr) || StringUtil.isNullOrEmpty(rightStr)) {
            return -20;
        }

        // One string more than twice as long as the other and starting with it scores 10; for
        // example, "abc" and "abcdefg" (7 > 6).
        if (checkLengthRatio(leftStr, rightStr) == 10) {
            return 10;
        }

        //str length discretion
        if (leftStr.length() < 20 && rightStr.length() < 20) {
            // Both strings under 20 characters are compared character by character.
            return compareWords(leftStr, rightStr);
        } else {
            return -999;
        }
    }

    private int checkLengthRatio(final String leftStr, final String rightStr) {
        return leftStr.length() > (2 * rightStr.length()) && prefixMatches(leftStr, rightStr)
                || (rightStr.length() > 2 * leftStr.length() && prefixMatches(rightStr, leftStr))
                ? 10 : -1;
    }

    /**
     * Identical non-empty strings score 20, identical empty strings 0; -1 tells the caller to keep
     * going.
     */
    private int compareIdentical(final String leftStr, final String rightStr) {
        if (StringUtil.equal(leftStr, rightStr)) {
            if (leftStr.length() == 0) {
                return 0;
            }
            return 20;
        }
        return -1;
    }

    public final boolean isEqualText(final String t1, final String t2) {
        return StringUtil.equal(t1, t2);
    }

    /**
     * Splits into single characters, not words, and scores with the same formula as
     * compareContent.
     */
    public final int compareWords(final String leftStr, final String rightStr) {
        final Tokenizer tokenizer = new Tokenizer();
        final List<String> leftContent = tokenizer.splitChars(leftStr);
        final List<String> rightContent = tokenizer.splitChars(rightStr);

        List<DiffChunk> diffs = new SequenceDiffer().diff(leftContent, 0, leftContent.size(), rightContent, 0, rightContent.size(),
                options.getDetalisationLevel() != DetalisationLevel.HIGH ? ComparerFactory.standardComparer() : ComparerFactory.detailedComparer()
        );

        // Calculate threshold
        float sensitivity = options.getSensitivityOfComparison() / 100.0f;
        float threshold = sensitivity <= 0.0f ? 0.0f : (1.0f / sensitivity);

        return (int) ((sensitivity - calculateChangeRatio(diffs)) * threshold * (20.0f + 4.0f) - 4.0f);
    }

    /**
     * Aligns the left and right token lists.
     *
     * @param leftContent
     * @param rightContent
     * @return the aligned token lists
     */
    public final List<String>[] diffTokens(List<String> leftContent, List<String> rightContent) {
        // compareWords supplies the similarity score and isEqualText the exact-match test for
        // alignment.
        return new SequenceAligner<String>(this::compareWords, this::isEqualText)
                .align(leftContent, rightContent)
                .toArray(new List[0]);
    }

    /**
     * Retrieve ratio of deleted and inserted length to the total length
     *
     * @param diffs
     * @return the change ratio
     */
    private float calculateChangeRatio(List<DiffChunk> diffs) {
        // MODIFIED and NOT_MODIFIED lengths count as kept text. The ratio is (deleted + inserted)
        // / total; for example, 6 kept, 2 deleted and 2 inserted give 4/10 = 0.4.
        float totalChangeDiffers = 0, totalMinusDiffers = 0, totalPlusDiffers = 0;

        for (DiffChunk diff : diffs) {
            ChangeType action = diff.getType();
            int count = diff.getLength();

            if (action == ChangeType.MODIFIED || action == ChangeType.NOT_MODIFIED) {
                totalChangeDiffers += count;
            }
            if (action == ChangeType.DELETED) {
                totalMinusDiffers += count;
            }
            if (action == ChangeType.INSERTED) {
                totalPlusDiffers += count;
            }
        }
        float totalDiffers = totalChangeDiffers + totalMinusDiffers + totalPlusDiffers;
        if (totalDiffers != 0) {
            return (totalMinusDiffers + totalPlusDiffers) / totalDiffers;
        } else {
            // An empty diff list, or one whose chunks all have length 0, throws.
            throw new IllegalStateException("totalChangeDiffers must not be 0");
        }
    }
}
