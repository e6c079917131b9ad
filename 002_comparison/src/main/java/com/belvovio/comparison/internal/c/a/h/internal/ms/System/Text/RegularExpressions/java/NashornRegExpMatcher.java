package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java;

import java.util.regex.MatchResult;

public class NashornRegExpMatcher implements RegExpMatcher{
    jdk.nashorn.internal.runtime.regexp.RegExpMatcher matcher;
    protected NashornRegExpMatcher(jdk.nashorn.internal.runtime.regexp.RegExpMatcher match) {
        this.matcher = match;
    }

    @Override
    public int start() {
        return this.matcher.start();
    }

    @Override
    public int start(int group) {
        return this.matcher.start(group);
    }

    @Override
    public int end() {
        return this.matcher.end();
    }

    @Override
    public int end(int group) {
        return this.matcher.end(group);
    }

    @Override
    public String group() {
        return this.matcher.group();
    }

    @Override
    public String group(int group) {
        return this.matcher.group(group);
    }

    @Override
    public int groupCount() {
        return this.matcher.groupCount();
    }

    @Override
    public boolean find(int startAt) {
        return this.matcher.search(startAt);
    }

    @Override
    public boolean find() {
        // Continues from the end of the current match. After an empty match the start is bumped
        // one past end, and find returns false only once that passes the end of the input.
        int start = this.matcher.end();
        if (start==this.matcher.start()) start+=1;
        if (start>this.matcher.getInput().length()) return false;
        return this.matcher.search(start);
    }
    @Override
    public MatchResult getMatcher() {
        // Returns the Nashorn matcher, which Match.toJava rejects because it is not a
        // java.util.regex Matcher.
        return this.matcher;
    }

}
