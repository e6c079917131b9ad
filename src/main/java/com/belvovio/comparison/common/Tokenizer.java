package com.belvovio.comparison.common;

import com.belvovio.comparison.internal.runtime.StringUtil;
import com.belvovio.comparison.logging.ComparisonLogger;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tokenisation class.
 */
public class Tokenizer {
    /**
     * Divides an entered string into single characters.
     *
     * @param str  an entered string
     * @return list of one-character strings
     */
    public final List<String> splitChars(String str) {
        if (str == null) {
            throw new IllegalArgumentException("String");
        }

        // The split is per UTF-16 char, so a supplementary character becomes two one-char strings.
        char[] chars = str.toCharArray();
        List<String> parts = new ArrayList<>(chars.length);
        for (char c : chars) {
            parts.add(Character.toString(c));
        }
        return parts;
    }

    /**
     * Divides a sequence of entered words into single words and non-words,
     * according to entered regex.
     *
     * @param str   an entered string
     * @param regex  standard java.utils.regex.Pattern type
     * @return  set of tokens (words and non-words)
     */
    public final List<String> tokenizeMatches(String str, Pattern regex) {
        ComparisonLogger.trace("fec7ed44ecef - Executing code which uses Regular Expressions");
        List<String> ret = new ArrayList<>();
        Matcher matcher = regex.matcher(str);
        Deque<String> arr = new ArrayDeque<>();
        while (matcher.find()) {
            // The pattern must have a capturing group 1. A group that did not take part yields
            // null, which is filtered out below.
            arr.add(matcher.group(1));
        }

        for (String token : arr) {
            if (StringUtil.isNullOrEmpty(token)) continue;
            // "\\n" is the two-character backslash-n text, not a newline. Only that literal token
            // is dropped.
            if ("\\n".equals(token)) continue;
            ret.add(token);
        }

        return ret;
    }

    /**
     * Divides a sequence of entered words into single words and non-words, according to entered regex.
     * Skips empty tokens.
     * @param str an entered string
     * @param regex standard java.utils.regex.Pattern type
     * @return set of tokens (words and non-words)
     */
    public final String[] tokenizeNonEmpty(String str, Pattern regex) {
        ComparisonLogger.trace("b8886499c95b - Executing code which uses Regular Expressions");
        Matcher matcher = regex.matcher(str);

        Deque<String> arr = new ArrayDeque<>();
        while (matcher.find()) {
            arr.add(matcher.group(1));
        }

        Deque<String> ret = new ArrayDeque<>(arr.size());
        for (String token : arr) {
            if (token == null || token.isEmpty()) continue;
            if ("\\n".equals(token)) continue;
            ret.add(token);
        }

        return ret.toArray(new String[0]);
    }

    /**
     * Divides an entered string into 25-char length chunks.
     *
     * @param str  an entered string
     * @param regex  not used
     * @return list of chunks
     */
    public List<String> chunk(String str, Pattern regex) {
        List<String> list = new ArrayList<>();
        // Example: 60 characters give [0, 25), [25, 50) and [50, 60). Exactly 25 characters give
        // one chunk, and an empty string gives one empty chunk. str must be non-null.
        int chunk_len = 25;
        int i = 0;
        while (i < str.length() - chunk_len) {
            list.add(StringUtil.substring(str, i, chunk_len));
            i += chunk_len;
        }

        list.add(str.substring(i));

        return list;
    }
}
