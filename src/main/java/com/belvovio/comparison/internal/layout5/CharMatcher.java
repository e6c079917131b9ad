/*
 * Wraps one fixed char and reports whether another char equals it exactly, with no case folding.
 */
package com.belvovio.comparison.internal.layout5;

final class CharMatcher {
    private final char value;

    public CharMatcher(char value) {
        this.value = value;
    }

    public final char getValue() {
        return this.value;
    }

    public final boolean matches(char c) {
        return c == this.value;
    }
}
