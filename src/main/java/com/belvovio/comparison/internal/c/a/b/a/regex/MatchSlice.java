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

    private MatchSlice(Matcher matcher) {
        // group() needs a current match, so copy is valid only while getFlag is true.
        super(matcher.group(), false);
        this.matcher = matcher;
        this.found = this.matcher.find();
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

    // advances the shared matcher to its next match
    public MatchSlice copy() {
        // The copy shares the matcher, so this slice's index and value move too.
        return new MatchSlice(this.matcher);
    }

    public static Matcher getMatcher(MatchSlice slice) {
        if (slice == null) return null;
        return slice.matcher;
    }

    private class Placeholder {
    }
}
