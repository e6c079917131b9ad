/*
 * A value key built from two required strings plus two optional ones. Equality and hashing use
 * only the first two, so pairs that differ only in the third or fourth part count as equal.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.converters.formats.fields.runtime.interop.BitUtils;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.system.ObjectUtils;
import com.belvovio.comparison.internal.converters.formats.fields.runtime.system.StringUtils;

class StringPair {
    private final String first;
    private final String second;
    private String third;
    private String fourth;
    // Lazily computed hash code; -1 means not computed yet.
    private int cachedHash = -1;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public StringPair(String first, String second, String third, String fourth) {
        this(first, second);
        this.third = third;
        this.fourth = fourth;
    }

    public String getFirstPart() {
        return first;
    }

    /**
     * Compares both parts with equalsSafe, so two pairs whose parts are both null still match.
     */
    public boolean matches(StringPair other) {
        return StringUtils.equalsSafe(second, other.second) && StringUtils.equalsSafe(first, other.first);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Requires the exact StringPair class, not a subclass, before comparing parts.
        return ObjectUtils.typeOf(o) == BitUtils.classOf(StringPair.class) && matches((StringPair) o);
    }

    @Override
    public int hashCode() {
        // A hash that itself equals -1 is recomputed on every call instead of being cached.
        if (cachedHash == -1) {
            cachedHash = computeHash();
        }
        return cachedHash;
    }

    private int computeHash() {
        // Both parts get the same multiplier, so ("a", "b") and ("b", "a") hash alike while
        // staying unequal.
        return 17 + 31 * second.hashCode() + 31 * first.hashCode();
    }

}
