package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.compat.platform.base.system.TextComparer;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The text comparer class.
 */
public class TextDiffer {
    /**
     * Finds differences between two texts and returns list of them.
     * The texts are split into fixed-length chunks before comparing.
     * Also you can pass compareOptions to configure some settings that influence result.
     *
     * @param textA           first text for comparing
     * @param textB           second text for comparing
     * @param compareOptions  options
     * @return list of differences
     */

    public List<DiffChunk> compare(String textA, String textB, CompareOptions compareOptions) {
        /*
         * Replace null argument with empty string.
         */
        String a = StringUtil.EMPTY;
        String b = StringUtil.EMPTY;
        if (textA != null) {
            a = textA;
            }
        if (textB != null) {
            b = textB;
            }
        // Two nulls, or a null and an empty string, count as equal here. They return one unchanged
        // chunk without tokenising.
        if (Objects.equals(a, b)) {
            return Collections.singletonList(new DiffChunk(ChangeType.NOT_MODIFIED, a));
        }

        Tokenizer tokenizer = new Tokenizer();
        // chunk ignores the word pattern. Both texts become 25-character pieces, so the diff does
        // not follow word boundaries.
        List<String> left = tokenizer.chunk(a, compareOptions.getWordPattern());
        List<String> right = tokenizer.chunk(b, compareOptions.getWordPattern());

        SequenceDiffer comparer = new SequenceDiffer();
        // Any level other than HIGH uses the coarse comparer.
        TextComparer options = compareOptions.getDetalisationLevel() != DetalisationLevel.HIGH ? TextComparer.coarse() : TextComparer.precise();
        // compareOptions is dereferenced only after the equality shortcut, so it must be non-null
        // only when the texts differ.
        return comparer.diff(left, 0, left.size(), right, 0, right.size(), options);
    }
}
