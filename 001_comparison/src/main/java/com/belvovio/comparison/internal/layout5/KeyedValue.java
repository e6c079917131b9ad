/*
 * Adds a key to the base value object. Equality then needs both base equality and equal keys, and
 * the hash code mixes both.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.platform.core.ObjUtil;

/**
 * Value object that also compares and hashes a key.
 */
final class KeyedValue<K> extends ValueObject
{
    private final K key;

    public KeyedValue(int marker, K key)
    {
        super(marker);
        this.key = key;
    }

    public final boolean equalsKey(KeyedValue<K> other)
    {
        if (ObjUtil.refEquals(null, other)) return false;
        if (ObjUtil.refEquals(this, other)) return true;
        // This object's key must be non-null, because its own equals method is called directly.
        return super.equals(other) && this.key.equals(other.key);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjUtil.refEquals(null, obj)) return false;
        if (ObjUtil.refEquals(this, obj)) return true;
        // An object with a different type id is never equal, even when its base fields and key
        // match.
        return ObjUtil.typeIdOf(obj) == ObjUtil.typeIdOf(this)
            && this.equalsKey((KeyedValue<K>) obj);
    }

    public final K getKey() { return this.key; }
    @Override public int hashCode() { return super.hashCode() * 397 ^ this.key.hashCode(); }
}
