package com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Text.RegularExpressions.java;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java.RegExpMatcher;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Wraps a MatchResult. The accessors work on any MatchResult, but both find methods need a live
 * Matcher.
 */
public class JavaRegExpMatcher implements RegExpMatcher
{
    private MatchResult matchResult;

    /**
     * Initializes a new instance of the {@link JavaRegExpMatcher} class.
     * 
     * @param pattern
     *            The pattern.
     * @param input
     *            The input string to be searched for pattern matches.
     */
    public JavaRegExpMatcher(Pattern pattern, String input)
    {
        // No search has run yet, so start, end and group throw IllegalStateException until a find
        // call succeeds.
        this.matchResult = pattern.matcher(input);
    }

    /**
     * A MatchResult that is not a Matcher can only be read; calling find on it throws
     * UnsupportedOperationException.
     */
    public JavaRegExpMatcher(MatchResult matcher)
    {
        this.matchResult = matcher;
    }

    /**
     * Gets the Matcher.
     */
    @Override
    public MatchResult getMatcher()
    {
        return this.matchResult;
    }

    /**
     * Matches the regex expresion at the given offset.
     * 
     * @param offset
     *            The offset at which to perform the match attempt.
     * @return true if a match is found.
     */
    @Override
    public boolean find(int offset)
    {
        // Matcher.find(offset) resets the matcher and searches from offset. An offset below 0 or
        // past the input length throws IndexOutOfBoundsException.
        if (this.matchResult instanceof Matcher)
        {
            return ((Matcher) this.matchResult).find(offset);
        }

        throw new UnsupportedOperationException("Unsupported operation for instance " + this.matchResult.getClass());
    }

    /**
     * Matches the regex expresion.
     * 
     * @return true if a match is found.
     */
    @Override
    public boolean find()
    {
        // Matcher.find() continues after the previous match, so repeated calls walk through every
        // match in turn.
        if (this.matchResult instanceof Matcher)
        {
            return ((Matcher) this.matchResult).find();
        }

        throw new UnsupportedOperationException("Unsupported operation for instance " + this.matchResult.getClass());
    }

    /**
     * Returns the start index of the match.
     * 
     */
    @Override
    public int start()
    {
        return this.matchResult.start();
    }

    /**
     * Returns the start index of the subsequence captured by the given group
     * during this match.
     * 
     * @param group
     *            The index of a capturing group in this matcher's pattern.
     */
    @Override
    public int start(int group)
    {
        // The result is -1 when the group took no part in the match. Group 0 is the whole match.
        return this.matchResult.start(group);
    }

    /**
     * Returns the end index of the match.
     * 
     */
    @Override
    public int end()
    {
        return this.matchResult.end();
    }

    /**
     * Returns the end index of the subsequence captured by the given group
     * during this match.
     * 
     * @param group
     *            The index of a capturing group in this matcher's pattern.
     */
    @Override
    public int end(int group)
    {
        return this.matchResult.end(group);
    }

    /**
     * Returns the input subsequence matched by the previous match.
     * 
     */
    @Override
    public String group()
    {
        return this.matchResult.group();
    }

    /**
     * Returns the input subsequence captured by the given group during the
     * previous match operation.
     * 
     * @param group
     *            The index of a capturing group in this matcher's pattern.
     */
    @Override
    public String group(int group)
    {
        // The result is null when the group took no part in the match.
        return this.matchResult.group(group);
    }

    /**
     * Returns the number of capturing groups in this matcher's pattern.
     * 
     */
    @Override
    public int groupCount()
    {
        return this.matchResult.groupCount();
    }

}
