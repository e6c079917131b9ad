package com.belvovio.comparison.internal.c.a.pd.internal.globalization;

/**
 * Stand-in for the PDF engine's invariant culture, which stands nowhere in the tree: the culture
 * that the engine's number formatters and parsers are given. They write and read numbers in the
 * locale-independent form ("1.5"), whatever the machine's locale.
 */
public final class InvariantCulture {
    private static final InvariantCulture INSTANCE = new InvariantCulture();

    private InvariantCulture() {
    }

    public static InvariantCulture getInstance() {
        return INSTANCE;
    }
}
