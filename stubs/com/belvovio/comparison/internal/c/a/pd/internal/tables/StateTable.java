package com.belvovio.comparison.internal.c.a.pd.internal.tables;

/**
 * Stand-in for the PDF engine's state table, which stands nowhere in the tree. AnnotationFlags
 * keeps a Mapping of appearance states; nothing in the build reads or fills one.
 */
public final class StateTable {
    private StateTable() {
    }

    public static final class Mapping<K, V> {
    }
}
