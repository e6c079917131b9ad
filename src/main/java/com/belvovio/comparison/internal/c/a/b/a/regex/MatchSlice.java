package com.belvovio.comparison.internal.c.a.b.a.regex;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchSlice extends ConstantSlice {

    private Matcher matcher;
    private boolean found;

    /**
     * find() runs once here, and getFlag reports whether it matched.
     */
    MatchSlice(Pattern pattern, String input) {
        super(input, pattern.pattern(), false);
        this.matcher = pattern.matcher(input);
        this.found = this.matcher.find();
    }

    MatchSlice(Pattern pattern, String input, int startIndex) {
        super(input, pattern.pattern(), false);
        this.matcher = pattern.matcher(input);
        // find(startIndex) resets the matcher and searches from that index.
        this.found = this.matcher.find(startIndex);
    }

    @Override
    public boolean getFlag() {
        return found;
    }

    @Override
    public int getIndex() {
        // start() and group() throw when no match was found, so check getFlag first.
        return matcher.start();
    }

    @Override
    public String getValue() {
        return matcher.group();
    }

    // to string
    @Override
    public String toString() {
        return getValue();
    }

    // finds the next match with a new matcher
    public MatchSlice copy() {
        // Searches on from the end of this match, one further after an empty match, so this
        // slice keeps its own index and value. Valid only while getFlag is true.
        String input = super.getValue();
        int next = matcher.end() == matcher.start() ? matcher.end() + 1 : matcher.end();
        MatchSlice slice = new MatchSlice(matcher.pattern(), input, Math.min(next, input.length()));
        if (next > input.length())
            slice.found = false;
        return slice;
    }

    public static Matcher getMatcher(MatchSlice slice) {
        if (slice == null) return null;
        return slice.matcher;
    }

    private class Placeholder {
    }
}
