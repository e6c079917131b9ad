package com.belvovio.comparison.licensing;

/**
 * Hash of a type name, which the licence check of {@link com.belvovio.comparison.Comparer} reads.
 */
public final class NameHash {

    private NameHash() {
    }

    /**
     * The hash code of the name.
     *
     * @param name the name
     * @return its hash
     */
    public static long compute(String name) {
        return name.hashCode();
    }
}
