/*
 * Adapts a TextPattern to StringMatcher: matches passes the text to the pattern's isMatch and
 * returns its answer.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.runtime.system.text.regex.TextPattern;

class StringMatcherAdapter implements StringMatcher {
    private TextPattern pattern;

    @Override
    public boolean matches(String text) {
        return this.pattern.isMatch(text);
    }
}
