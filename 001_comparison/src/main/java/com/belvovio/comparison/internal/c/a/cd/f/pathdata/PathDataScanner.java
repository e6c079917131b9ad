package com.belvovio.comparison.internal.c.a.cd.f.pathdata;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.core.regex.Match;
import com.belvovio.comparison.internal.c.a.cd.core.regex.Regex;
import com.belvovio.comparison.internal.collections3.ItemList;

/**
 * Scanner object for scanning text path data
 */
public class PathDataScanner {
    private final String text;
    /**
     * Index of the next unread character. It starts at 0, and the read and skip methods stop it at
     * text length.
     */
    private int position;

    /**
     * Initializes a new instance of the {@link PathDataScanner} class.
     *
     * @param text The path data string
     */
    public PathDataScanner(String text) {
        this.text = text;
        this.position = 0;
    }

    /**
     * Returns true if has reached end of string
     *
     * @return {@code true} if at end; otherwise, {@code false}.
     */
    final boolean isAtEnd() {
        // Null or empty text counts as already at the end, so a scanner over no data reports
        // nothing to read.
        return StringUtils.isNullOrEmpty(text) || position == text.length();
    }

    /**
     * Returns true if the scanner is missing or has reached end of string
     *
     * @param scanner The scanner to check
     * @return {@code true} if there is nothing left to scan
     */
    public static boolean isFinished(PathDataScanner scanner) {
        if (scanner == null) {
            return true;
        }
        return scanner.isAtEnd();
    }

    /**
     * Compares the specified regular expression to the current substring
     *
     * @param pattern The pattern to compare to
     * @param m       Output match object; null when no match was attempted
     * @return True if there is a match at the current position
     */
    final boolean tryMatch(Regex pattern, Match[] m) {
        m[0] = null;
        if (StringUtils.isNullOrEmpty(text) || pattern == null) {
            return false;
        }

        // The pattern may succeed further along the string. In that case m[0] holds the match but
        // the method still returns false.
        m[0] = pattern.match(text, position);
        if (!m[0].isSuccess()) {
            return false;
        }

        // Only a match that starts exactly at the current position counts, so no characters are
        // silently skipped.
        if (m[0].getIndex() != position) {
            return false;
        }

        return true;
    }

    /**
     * Reads the specified number of characters from the current scanner position
     *
     * @param charsCount The chars count
     * @return The string
     */
    final String readChars(int charsCount) {
        if (StringUtils.isNullOrEmpty(text)) {
            return StringUtils.EMPTY;
        }

        int cnt = charsCount;
        // The count is clamped to what remains. With length 10 and position 8, a request for 5
        // moves the position to 10.
        if (text.length() - position < charsCount) {
            cnt = text.length() - position;
        }

        String res = StringUtils.substring(text, position, cnt);
        position += cnt;

        return res;
    }

    /**
     * Skips the specified characters at the current scanner position
     *
     * @param chars The specified characters to skip
     */
    final void skipChars(char... chars) {
        // Advances past a run of any of the given characters, stopping at the first character
        // outside the set. The position does not move if the current character is not in the set.
        position += countMatchingChars(text, position, new ItemList<Character>(ArrayUtils.asEnumerable(ArrayUtils.box(chars))));
    }

    /**
     * Skips the specified number of characters at the current scanner position
     *
     * @param count Number of characters to skip
     */
    final void skip(int count) {
        // Clamped so that skipping past the end leaves the scanner at the end.
        if (text.length() - position < count) {
            position = text.length();
        } else {
            position += count;
        }
    }

    /**
     * Counts the matching chars. Stops at first unmatching char and returns
     * the number of chars counted
     *
     * @param s       String to scan
     * @param stringStartIndex The start index in string {@code s}
     * @param set     Set of chars to accept
     * @return Number of chars matching <b>set</b>
     */
    private int countMatchingChars(String s, int stringStartIndex, ItemList<Character> set) {
        if (StringUtils.isNullOrEmpty(s) || set == null || set.size() == 0) {
            return 0;

        }

        // A negative start is treated as the beginning of the string.
        if (stringStartIndex < 0) {
            stringStartIndex = 0; // Start from beginning
        }

        // Beyond end of string
        if (stringStartIndex >= s.length()) {
            return 0;
        }

        // While matching set
        int st = stringStartIndex;
        // For example, on "  ,5" with the set {' ', ','} starting at 0, the count is 3.
        while (st < s.length() && set.containsItem(s.charAt(st))) {
            st++;
        }

        return st - stringStartIndex;
    }
}
