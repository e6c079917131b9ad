/*
 * Adapts a java.util.regex Matcher to RegExpMatcher. The find calls need the stored result to be a
 * Matcher. Position and group queries go through the plain MatchResult interface. The constructor
 * stores pattern.matcher(input), which is a Matcher.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JavaRegExpMatcher implements RegExpMatcher {
    private MatchResult matchResult;

    public JavaRegExpMatcher(final Pattern pattern, final String input) {
        this.matchResult = pattern.matcher(input);
    }

    @Override
    public MatchResult getMatcher() {
        return this.matchResult;
    }

    @Override
    public boolean find(int start) {
        // Matcher.find(start) resets the matcher and searches from start; it throws
        // IndexOutOfBoundsException if start is negative or past the input length.
        if(this.matchResult instanceof Matcher)
            return ((Matcher)this.matchResult).find(start);

        throw new UnsupportedOperationException("Unsupported operation for instance " + this.matchResult.getClass());
    }

    @Override
    public boolean find() {
        if(this.matchResult instanceof Matcher)
            return ((Matcher)this.matchResult).find();

        throw new UnsupportedOperationException("Unsupported operation for instance " + this.matchResult.getClass());
    }

    @Override
    public int start() {
        // start, end and group throw IllegalStateException until a find has succeeded.
        return this.matchResult.start();
    }

    @Override
    public int start(final int group) {
        return this.matchResult.start(group);
    }

    @Override
    public int end() {
        return this.matchResult.end();
    }

    @Override
    public int end(final int group) {
        return this.matchResult.end(group);
    }

    @Override
    public String group() {
        return this.matchResult.group();
    }

    @Override
    public String group(final int group) {
        return this.matchResult.group(group);
    }

    @Override
    public int groupCount() {
        return this.matchResult.groupCount();
    }
}
