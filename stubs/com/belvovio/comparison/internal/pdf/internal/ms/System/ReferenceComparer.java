package com.belvovio.comparison.internal.pdf.internal.ms.System;

/**
 * Stand-in for the PDF engine's reference comparison, which stands nowhere in the tree: whether
 * two references name the same object (or are both null).
 */
public final class ReferenceComparer {
    private ReferenceComparer() {
    }

    public static boolean referenceEquals(Object a, Object b) {
        return a == b;
    }
}
