/*
 * Adapts a Nashorn regular expression, built by RegExpFactory from a source string and a flag
 * string, to RegExp, wrapping each Nashorn matcher in a NashornRegExpMatcher.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.java;

import jdk.nashorn.internal.runtime.regexp.RegExpFactory;

public class NashornRegExp extends RegExp {
    jdk.nashorn.internal.runtime.regexp.RegExp nashornRegExp;
    public NashornRegExp(String regex, String flags) {
        this.nashornRegExp = RegExpFactory.create(regex, flags);
    }

    @Override
    public String getSource() {
        return nashornRegExp.getSource();
    }

    @Override
    public RegExpMatcher match(String input) {
        NashornRegExpMatcher match = new NashornRegExpMatcher(nashornRegExp.match(input));
        return match;
    }

}
