/*
 * A single shared TextFactory backed by StringText and StringTextBuilder. INSTANCE is created once
 * in the static block, and the private constructor keeps it the only one.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.internal.TextBuilder;
import com.belvovio.comparison.internal.css.internal.TextFactory;
import com.belvovio.comparison.internal.css.internal.TextValue;

final class StringTextFactory implements TextFactory {
    static StringTextFactory INSTANCE;

    static {
        INSTANCE = new StringTextFactory();
    }

    private StringTextFactory() {
        super();
    }

    @Override
    public final TextValue getEmpty() {
        return StringText.EMPTY;
    }

    /**
     * Null and zero-length text are both treated as empty.
     */
    @Override
    public final boolean isNullOrEmpty(final TextValue str) {
        return str == null || str.getLength() == 0;
    }

    @Override
    public final TextValue create(final String s) {
        return StringText.fromString(s);
    }

    @Override
    public final TextBuilder createBuilder() {
        return new StringTextBuilder();
    }

    @Override
    public final TextBuilder createBuilder(final int n) {
        return new StringTextBuilder(n);
    }

    /**
     * Routes through INSTANCE so static callers use the same emptiness rule.
     */
    static boolean isEmptyValue(final StringText text) {
        return StringTextFactory.INSTANCE.isNullOrEmpty(text);
    }
}
