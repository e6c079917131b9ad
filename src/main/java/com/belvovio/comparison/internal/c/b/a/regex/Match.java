/*
 * Runs a compiled java.util.regex Pattern over a string and exposes the result as a Group, with
 * lazily built group collections and a step to the next match. Each Match owns its own Matcher,
 * found once at construction, so earlier matches keep their result when nextMatch creates another.
 * parseGroupNames scans the pattern text so that GroupCollection can pair top-level capturing
 * groups with their source text.
 */
package com.belvovio.comparison.internal.c.b.a.regex;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Match extends Group {

    /** The matcher. */
    private final Matcher matcher;

    /** The matched. */
    private final boolean matched;
    private GroupCollection groupCollection;

    /**
     * Instantiates a new match.
     *
     * @param pattern
     *            the reg
     * @param value
     *            the val
     */
    Match(Pattern pattern, String value) {
        // The base Group keeps the whole input as its value, along with the pattern text. Its
        // success flag is false, but isSuccess is overridden to report matched.
        super(value, pattern.pattern(), false);
        this.matcher = pattern.matcher(value);
        this.matched = matcher.find();
    }

    /**
     * Instantiates a match searched from start with a new matcher, so earlier matches keep their
     * own result.
     */
    private Match(Pattern pattern, String value, int start) {
        super(value, pattern.pattern(), false);
        this.matcher = pattern.matcher(value);
        // A start past the end of the text counts as no match, because Matcher.find(int) would
        // throw IndexOutOfBoundsException there.
        this.matched = start <= value.length() && this.matcher.find(start);
    }

    /**
     * Static so GroupCollection can reach a match's matcher; a null match gives null.
     */
    public static Matcher getMatcher(Match match) {
        return match == null ? null : match.matcher;
    }

    public GroupCollection getGroups() {
        // Built once per match and reused; the names come from the pattern text, not from the
        // matcher.
        if (groupCollection == null) {
            List<String> list = parseGroupNames();
            groupCollection = new GroupCollection(this, list);
        }

        return groupCollection;
    }

    // Returns the whole pattern followed by the source text of each top-level capturing group.
    private List<String> parseGroupNames() {
        final String pattern = this.pattern;
        List<String> lstGroups = new ArrayList<>();
        int parenthesesCount = 0;
        int bracketsLevel = 0;

        List<GroupRange> groupRanges = new ArrayList<>();
        GroupRange currentGroupRange = new GroupRange();

        // Trace for a(b(c))(?:d)(e): the group opened at 1 closes at 6 and gives "b(c)"; the one
        // at 3 is nested and skipped; the one at 7 is non-capturing; the one at 12 gives "e". The
        // result is the whole pattern, "b(c)", "e".
        for (int i = 0; i < pattern.length(); i++) {
            if (pattern.charAt(i) == '[' && !isEscaped(pattern, i)) {
                bracketsLevel++;
                continue;
            }
            if (pattern.charAt(i) == ']' && !isEscaped(pattern, i)) {
                bracketsLevel--;
                continue;
            }

            // Parentheses inside a character class are literal, so nothing is counted while
            // bracketsLevel is positive.
            if (bracketsLevel > 0) {
                continue;
            }

            if (pattern.charAt(i) == '(' && !isEscaped(pattern, i)) {
                parenthesesCount++;
                // Only the outermost group of a nesting gets an entry; inner parentheses are still
                // counted so that the matching close is found.
                if (parenthesesCount > 1) {
                    continue;
                }

                // Escaped parentheses and groups starting with "(?", other than named groups, are not
                // recorded as capturing.
                if (i > 0 && pattern.charAt(i - 1) == '\\' || pattern.charAt(i + 1) == '?' && !isNamedGroup(pattern, i)) {
                    continue;
                }

                if (i > 0 && pattern.charAt(i - 1) == '\\') {
                    if (i > 1 && pattern.charAt(i - 2) != '\\') {
                        continue;
                    }
                }

                currentGroupRange.start = i + 1;
            } else if (pattern.charAt(i) == ')' && !isEscaped(pattern, i)) {
                parenthesesCount--;
                if (parenthesesCount > 0) {
                    continue;
                }

                if (pattern.charAt(i - 1) == '\\' && (i < 2 || pattern.charAt(i - 2) != '\\')) {
                    continue;
                }

                // A close whose open was skipped, such as a non-capturing group, leaves start at
                // -1 and records nothing.
                if (currentGroupRange.start < 0) {
                    continue;
                }

                currentGroupRange.end = i;
                groupRanges.add(currentGroupRange);
                currentGroupRange = new GroupRange();
            }
        }

        // Index 0 holds the whole pattern, in line with group 0 being the whole match.
        lstGroups.add(pattern);
        for (GroupRange groupRange : groupRanges) {
            lstGroups.add(pattern.substring(groupRange.start, groupRange.end));
        }

        return lstGroups;
    }

    /**
     * Counts the run of backslashes just before position: one backslash escapes the character, two
     * cancel out, three escape it again.
     */
    private boolean isEscaped(String pattern, int position) {
        boolean escaped = false;
        while (--position >= 0 && pattern.charAt(position) == '\\') {
            escaped = !escaped;
        }

        return escaped;
    }

    /**
     * True for "(?<name>", false for the lookbehinds "(?<=" and "(?<!"; it also needs at least
     * four characters starting at position.
     */
    private boolean isNamedGroup(String pattern, int position) {
        return position + 3 < pattern.length() && pattern.charAt(position + 2) == '<'
                && pattern.charAt(position + 3) != '=' && pattern.charAt(position + 3) != '!';
    }

    @Override
    public boolean isSuccess() {
        return matched;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    @Override
    public String getValue() {
        // Returns the matched text, not the input; Matcher.group throws IllegalStateException when
        // the find failed.
        return matcher.group();
    }

    @Override
    public String toString() {
        return getValue();
    }

    /**
     * Next match.
     *
     * @return the match
     */
    public Match nextMatch() {
        // Searches on from the end of this match, one further after an empty match.
        int next = matcher.end() == matcher.start() ? matcher.end() + 1 : matcher.end();
        // super.getValue() is the stored full input, so the new match searches the same text; for
        // example, an empty match at 3 restarts the search at 4 rather than finding itself again.
        return new Match(matcher.pattern(), super.getValue(), next);
    }

    /**
     * Marks a group body within the pattern: start is just after the open parenthesis, end is the
     * index of the close; -1 means the bound is not set.
     */
    private class GroupRange {
        private int start = -1;
        private int end = -1;
    }
}
