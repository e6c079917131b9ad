package com.belvovio.comparison.internal.cache;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ApproxComparable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.common.types.TypeUtils;

class CacheKey implements ApproxComparable<CacheKey>, Comparable {
    /**
     * Value
     */
    private int value;

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Negating is one-to-one on int, so keys with equal values get equal hash codes and keys
        // with different values get different ones.
        return -this.value;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        return this.isEqualTo(TypeUtils.castAs(obj, CacheKey.class));
    }

    /**
     * Determines whether specified object is equal to current object
     * 
     * @param other
     *            Object to compare to
     * @return Whether specified object is equal to current object
     */
    public boolean isEqualTo(CacheKey other) {
        if (ObjectUtils.referenceEquals(other, null)) {
            return false;
        }
        if (ObjectUtils.referenceEquals(this, other)) {
            return true;
        }
        if (ObjectUtils.getType(this) != ObjectUtils.getType(other)) {
            return false;
        }
        // For two keys of the same type, equal hash codes mean equal values.
        return this.hashCode() == other.hashCode();
    }

    /**
     * Compares keys by their hash codes
     */
    public int compareWith(CacheKey other) {
        // Orders keys by hash code, which is the negated value.
        return this.hashCode() - other.hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if the argument is not a CacheKey.
        return compareWith((CacheKey) o);
    }
}
