package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.internal.compat.platform.base.system.TextComparer;
import com.belvovio.comparison.options.CompareOptions;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.result.ChangeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Token-level (word-by-word) differ: both texts are tokenised with the same regex
 * and the token sequences are diffed.
 */
public class RegexTokenDiffer {

    /**
     * Compare {@code left} and {@code right} splitted by {@code options.getWordPattern()}
     * and return the list of {@link DiffChunk}s.
     */
    public final List<DiffChunk> compare(String left, String right, CompareOptions options) {
        String a = StringUtil.EMPTY;
        String b = StringUtil.EMPTY;
        if (left != null) {
            a = left;
            }
        if (right != null) {
            b = right;
            }
        // Nulls become empty strings first, so null against "" counts as unchanged.
        if (StringUtil.areEqual(a, b)) {
            List<DiffChunk> result = new ArrayList<>();
            result.add(new DiffChunk(ChangeType.NOT_MODIFIED, a));
            return result;
        }
        Tokenizer tokenizer = new Tokenizer();
        // Empty tokens and the literal backslash-n token are dropped, so that text appears in no
        // returned chunk.
        List<String> l = tokenizer.tokenizeMatches(a, options.getWordPattern());
        List<String> r = tokenizer.tokenizeMatches(b, options.getWordPattern());

        SequenceDiffer differ = new SequenceDiffer();
        // Every level except HIGH uses the coarse comparer.
        TextComparer opt = options.getDetalisationLevel() != DetalisationLevel.HIGH
                ? TextComparer.coarse()
                : TextComparer.precise();
        return differ.diff(l, 0, l.size(), r, 0, r.size(), opt);
    }
}
