/*
 * Base for values whose identity is just an integer type id. equals requires the same runtime type
 * and the same typeId. The hash is computed once in the constructor from that id. The
 * EqualityComparer methods reuse these rules, so an instance can act as both a value and a
 * comparer.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Objects;

abstract class ValueObject implements com.belvovio.comparison.internal.shared.engine.core.system.collections.EqualityComparer {
    private int typeId;
    private final int cachedHash;

    protected ValueObject(int typeId) {
        this.setTypeId(typeId);
        // typeId is assigned before computeHash runs, and the private setter is called nowhere
        // else, so the cached hash stays consistent with equals.
        this.cachedHash = this.computeHash();
    }

    private int computeHash() {
        // For typeId 5 the result is 31 * 17 + hashOf(5), that is 527 + hashOf(5).
        int hash = 17;
        hash = 31 * hash + com.belvovio.comparison.internal.shared.engine.core.system.Defaults.Int32Ops.hashOf(this.getTypeId());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.shared.engine.core.system.Defaults.ObjUtil.referenceEquals(null, obj)) {
            return false;
        } else if (com.belvovio.comparison.internal.shared.engine.core.system.Defaults.ObjUtil.referenceEquals(this, obj)) {
            return true;
        } else if (com.belvovio.comparison.internal.shared.engine.core.system.Defaults.ObjUtil.getType(obj) != com.belvovio.comparison.internal.shared.engine.core.system.Defaults.ObjUtil.getType(this)) {
            return false;
        } else {
            return this.sameTypeId(this, (ValueObject) obj);
        }
    }

    /**
     * Objects.equals treats two nulls as equal and a single null as unequal.
     */
    @Override
    public boolean valuesEqual(Object lhs, Object rhs) {
        return Objects.equals(lhs, rhs);
    }

    public final boolean sameTypeId(ValueObject lhs, ValueObject rhs) {
        if (com.belvovio.comparison.internal.shared.engine.core.system.Defaults.ObjUtil.referenceEquals(null, rhs)) {
            return false;
        } else if (com.belvovio.comparison.internal.shared.engine.core.system.Defaults.ObjUtil.referenceEquals(null, lhs)) {
            return false;
        } else if (com.belvovio.comparison.internal.shared.engine.core.system.Defaults.ObjUtil.referenceEquals(lhs, rhs)) {
            return true;
        } else {
            return lhs.getTypeId() == rhs.getTypeId();
        }
    }

    public final int getTypeId() {
        return this.typeId;
    }

    private void setTypeId(int value) {
        this.typeId = value;
    }

    @Override
    public int hashCode() {
        return this.cachedHash;
    }

    /**
     * Ignores obj and returns this instance's hash, so hashOfObject gives the receiver's hash for
     * any argument.
     */
    @Override
    public final int getCachedHash(Object obj) {
        return this.cachedHash;
    }

    public int getHashFor(ValueObject pair) {
        return this.getCachedHash(pair);
    }

    @Override
    public int hashOfObject(Object obj) {
        return this.getHashFor((ValueObject) obj);
    }

    /**
     * Both arguments are cast to ValueObject, so any other type throws ClassCastException.
     */
    @Override
    public boolean areEqual(Object a, Object b) {
        return this.sameTypeId((ValueObject) a, (ValueObject) b);
    }
}
