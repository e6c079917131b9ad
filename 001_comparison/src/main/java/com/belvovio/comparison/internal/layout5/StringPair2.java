package com.belvovio.comparison.internal.layout5;

/**
 * Pair of two strings with value equality. No setter is shown, so both fields keep the values
 * given in the constructor. isSameAs compares both strings with EmptyValues.areEqual, and equals
 * adds a check that both have the same runtime type. The no-argument constructor fills both with
 * EmptyValues.EMPTY.
 */
public final class StringPair2 {

    private String first;
    private String second;

    StringPair2() {
        this(com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.EMPTY, com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.EMPTY);
    }

    StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Null gives false. The same reference gives true. Otherwise both strings must be equal under
     * EmptyValues.areEqual.
     */
    public final boolean isSameAs(StringPair2 other) {
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals((Object) null, other)) {
            return false;
        }
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals(this, other)) {
            return true;
        }
        return com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.areEqual(first, other.first) && com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.EmptyValues.areEqual(second, other.second);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals((Object) null, obj)) {
            return false;
        }
        if (com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.referenceEquals(this, obj)) {
            return true;
        }
        return com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.getType(obj) == com.belvovio.comparison.internal.core.common.layout.runtime.Defaults.ObjUtil.getType(this) && isSameAs((StringPair2) obj);
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this is (hash(first) * 397) ^ hash(second),
        // with 0 standing for a null string. With first null and second hashing to h, the result
        // is 0 ^ h = h. Swapping the two strings usually changes the hash. The multiplication
        // wraps on int overflow without error.
        return (first != null ? first.hashCode() : 0) * 397 ^ (second != null ? second.hashCode() : 0);
    }
}
