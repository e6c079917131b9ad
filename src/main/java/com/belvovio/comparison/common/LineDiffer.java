package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.compat.platform.base.system.TextComparer;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The text lines comparison class.
 */
public class LineDiffer {
    /**
     * Finds differences between two text lines and returns list of them.
     * The lines are tokenised by the word pattern; differing tokens are
     * compared character by character.
     *
     * @param left         first text for comparing
     * @param right        second text for comparing
     * @param compareOptions source compareOptions with string comparison settings
     * @return list of differences
     */
    public final List<DiffChunk> compare(String left, String right, CompareOptions compareOptions) {
        Tokenizer tokenizer = new Tokenizer();
        // Unlike TextDiffer, nulls are not replaced here. Both texts must be non-null for the
        // regex matcher.
        List<String> leftTokenizedText = tokenizer.tokenizeMatches(left, compareOptions.getWordPattern());
        List<String> rightTokenizedText = tokenizer.tokenizeMatches(right, compareOptions.getWordPattern());

        ContentComparer comparer;
        List<String>[] items = null;

        // diffTokens is run again on its own output until both lists have equal length. After
        // that, index i pairs one left token with one right token, with null marking a missing
        // side.
        do {
            comparer = new ContentComparer(compareOptions);
            items = comparer.diffTokens(leftTokenizedText, rightTokenizedText);
            leftTokenizedText = items[0];
            rightTokenizedText = items[1];
        } while (rightTokenizedText.size() != leftTokenizedText.size());

        /*
         * Process the comparison results and produce the result for the user.
         */
        int arrayLen = leftTokenizedText.size();
        List<DiffChunk> results = new ArrayList<>();

        for (int i = 0; i < arrayLen; ++i) {
            compareLine(compareOptions, tokenizer, leftTokenizedText, rightTokenizedText, results, i);
        }

        return results;
    }

    private void compareLine(CompareOptions compareOptions, Tokenizer tokenizer, List<String> leftTokenizedText, List<String> rightTokenizedText, List<DiffChunk> results, int i) {
        /*
         * Compare aligned tokens to identify what actually changed.
         */
        if (rightTokenizedText.get(i) == null || leftTokenizedText.get(i) == null) {
            /*
             * A token exists on one side only.
             */
            if (rightTokenizedText.get(i) != null) {
                results.add(new DiffChunk(ChangeType.INSERTED, rightTokenizedText.get(i)));
            }

        /*
        * Some tokens were deleted we have to add them to avoid data loss
        */
            if (leftTokenizedText.get(i) != null) {
                results.add(new DiffChunk(ChangeType.DELETED, leftTokenizedText.get(i)));
            }

            return;
        }

        /*
         * The tokens match, we may use simple string comparison.
         */
        if (Objects.equals(rightTokenizedText.get(i), leftTokenizedText.get(i))) {
            results.add(new DiffChunk(ChangeType.NOT_MODIFIED, leftTokenizedText.get(i)));
            return;
        }


        /*
         * Let's identify what actually has changed: tokenise the string at the character level.
         */
        List<String> lefts = tokenizer.splitChars(leftTokenizedText.get(i));
        List<String> rights = tokenizer.splitChars(rightTokenizedText.get(i));


        SequenceDiffer charwiseComparer = new SequenceDiffer();
        // HIGH uses the precise comparer and every other level the coarse one, the same mapping as
        // the other differs.
        TextComparer options =
                compareOptions.getDetalisationLevel() == DetalisationLevel.HIGH
                        ? TextComparer.precise()
                        : TextComparer.coarse();
        results.addAll(charwiseComparer.diff(
                lefts,
                0, lefts.size(),
                rights,
                0, rights.size(),
                options
        ));
    }
}
